/*
 * Holds paging and type values, defaulting to page 1, 20 items, type 1.
 */
package com.alralin.mvvm.model.request

data class MyOrderInfoListReq( //我的接单列表
    var pageNum  : Int? = 1,
    var pageSize: Int? = 20,
    var type: Int? = 1
)
