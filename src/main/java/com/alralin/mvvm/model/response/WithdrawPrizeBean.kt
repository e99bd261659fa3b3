/*
 * Holds one prize's four String fields and four Int fields, each nullable and null until assigned.
 */
package com.alralin.mvvm.model.response

data class WithdrawPrizeBean(
    var prizeName: String? = null,
    var prizeUrl: String? = null,
    var prizeImg : String? = null,
    var pic: String? = null,
    var prizeNum: Int? = null,
    var prizeTotalNum: Int? = null,
    var prizeType: Int? = null,
    var prizeState: Int? = null
)
