/*
 * Holds page number and page size, both null unless the caller sets them.
 */
package com.alralin.mvvm.model.request

data class NewPrePlayletListReq( //新戏准备 剧的列表
    var pageNum: Int? = null,
    var pageSize:Int?=null
    )
