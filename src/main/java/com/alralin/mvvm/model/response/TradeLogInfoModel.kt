/*
 * Pairs income and expense sums with one nested TradeLogModel; all three default to null.
 */
package com.alralin.mvvm.model.response

data class TradeLogInfoModel(
    var incomeSum: Double? = null,
    var expendSum: Double? = null,
    var mpUserHoneyDetailVOPageBean: TradeLogModel? = null
)
