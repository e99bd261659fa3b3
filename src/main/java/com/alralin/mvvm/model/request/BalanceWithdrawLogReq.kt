/*
 * Paging request whose pageNum and pageSize default to the first page of 10 items.
 */
package com.alralin.mvvm.model.request

data class BalanceWithdrawLogReq(
    var pageNum: Int? = 1,
    var pageSize: Int? = 10,
)
