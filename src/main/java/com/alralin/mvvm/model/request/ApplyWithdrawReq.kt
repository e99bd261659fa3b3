/*
 * A mutable request body with nullable fields; amount defaults to 0.0 and cashType to 0.
 */
package com.alralin.mvvm.model.request

data class ApplyWithdrawReq(
    var aliAccount: String? = "",
    var realName: String? = "",
    var amount: Double? = 0.0,
    var cashType: Int? = 0,
    var oaid: String? = "",
)
