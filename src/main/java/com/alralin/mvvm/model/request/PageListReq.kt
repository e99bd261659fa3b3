/*
 * Paging request with the same fields and defaults as OrderListReq: page 1, size 10.
 */
package com.alralin.mvvm.model.request

data class PageListReq(
    var pageNum: Int? = 1,
    var pageSize: Int? = 10
)
