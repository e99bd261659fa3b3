/*
 * Holds three optional name strings that default to null; data-class equality compares all three.
 */
package com.alralin.mvvm.model.response

data class LevelDescBean(
    var name1:String?=null,
    var name2:String?=null,
    var name3:String?=null,
)
