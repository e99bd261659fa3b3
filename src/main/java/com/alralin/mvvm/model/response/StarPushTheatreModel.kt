/*
 * Holds a theatre entry with a selection flag that defaults to false, and is Java-serializable.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class StarPushTheatreModel(
    var appId:String? = null, //    剧场应用ID
    var name:String? = null, //    剧场名称
    var isSelect:Boolean? = false
):Serializable
