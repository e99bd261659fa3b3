/*
 * Paging defaults to page 1 with size 10, while qmRank starts null.
 */
package com.alralin.mvvm.model.request

data class InviteLogReq(
    var pageNum: Int? = 1,
    var pageSize: Int? = 10,
    var qmRank: Int? = null
)
