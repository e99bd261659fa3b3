/*
 * Holds a category record whose fields all default to null; the creation time stays a plain
 * string.
 */
package com.alralin.mvvm.model.response

data class TheatreVipClassModel(       //id
    var id: Int? = null,       //类别名
    var name: String? = null,       //排序
    var sort: Int? = null,       //创建时间
    var createTime: String? = null)
