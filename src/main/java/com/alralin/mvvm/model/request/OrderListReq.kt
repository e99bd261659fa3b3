/*
 * Paging request whose defaults ask for page 1 of 10 items.
 */
package com.alralin.mvvm.model.request

data class OrderListReq(
    var pageNum: Int? = 1,
    var pageSize: Int? = 10
)
