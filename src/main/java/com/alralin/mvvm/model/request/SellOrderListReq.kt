/*
 * Holds paging, sorting and type values; defaults are page 1, size 20, ascending and type 1, and
 * orderBy stays null.
 */
package com.alralin.mvvm.model.request

data class SellOrderListReq(
    var pageNum: Int? = 1,
    var pageSize: Int? = 20,
    var orderBy: String? = null,
    var isAsc: Boolean? = true,
    var type: Int? = 1
)
