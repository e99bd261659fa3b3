/*
 * Pairs total income and expense sums with a TradeLogModel value, all nullable.
 */
package com.dalvoza.video.mvvm.model

data class TradeLogInfoModel(

    /**
     * 总收益
     */
    var incomeSum: Double? = null,
    /**
     * 总支出
     */
    var expendSum: Double? = null,

    var mpUserHoneyDetailVOPageBean: TradeLogModel? = null,
)
