/*
 * A mutable request body with nullable fields; money is kept as a String, and money, cashType,
 * balanceType and withdrawType start as null while the other strings start empty.
 */
package com.alralin.mvvm.model.request

data class BalanceWithdrawReq (
        var realName: String? = "",
        var money: String? =null,
        var cashType: Int? =null,
        var aliAccount:String? = "",
        var backInfoId:String? = "",
        var backName:String? = "",
        var cardNo:String? = "",
        var balanceType: Int? = null,
        var withdrawType: Int? = null,
)
