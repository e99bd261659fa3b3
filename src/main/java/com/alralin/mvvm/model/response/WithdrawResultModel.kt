/*
 * Holds one remaining-money amount, defaulting to 0.0 though it may be set to null.
 */
package com.alralin.mvvm.model.response

data class WithdrawResultModel(
    var remainMoney: Double? = 0.0 //剩余的钱数
)
