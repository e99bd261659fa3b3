/*
 * Paging request using page and limit, defaulting to the first page with a limit of 10.
 */
package com.alralin.mvvm.model.request

data class CoinDetailListReq(
    var page: Int? = 1,
    var limit: Int? = 10,
)
