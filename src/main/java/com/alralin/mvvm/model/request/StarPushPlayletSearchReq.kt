/*
 * Request body for a keyword playlet search, paged and defaulting to page 1 with 10 items.
 */
package com.alralin.mvvm.model.request

data class StarPushPlayletSearchReq(
    var searchName: String? = null, // 搜索关键字
    var pageNum: Int? = 1,  // 页码
    var pageSize: Int? = 10, // 每页条数
)
