/*
 * Holds sale, success, compound and withdraw rates as Doubles plus withdrawal bounds as
 * BigDecimal, every field nullable.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable
import java.math.BigDecimal

data class SellRateModel(
    var saleRate: Double? = null,
    var successRate: Double? = null,
    var compoundRate: Double? = null,
    var withdrawRate: Double? = null,
    var maxWithdrawAmount: BigDecimal? = null,
    var minWithdrawAmount: BigDecimal? = null
) : Serializable
