/*
 * Paging defaults to page 1 with size 10, and the blessing id starts unset.
 */
package com.alralin.mvvm.model.request

data class MyDebrisListReq(
    var pageNum: Int? = 1,
    var pageSize: Int? = 10,
    var blindBoxBlessingId: String? = null
)
