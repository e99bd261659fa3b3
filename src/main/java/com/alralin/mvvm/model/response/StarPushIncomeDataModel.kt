/*
 * Holds income, balance, commission and withdrawal figures as mutable nullable fields, so each can
 * be changed later or left out.
 */
package com.alralin.mvvm.model.response

/**
 * Amounts default to 0.00 and the order count to the string "0", but an explicit null passed in is
 * kept.
 */
data class StarPushIncomeDataModel(
    var monthCommission: Double? = 0.00,
    var platformCommission: Double? = 0.00,
    var starBalance: Double? = 0.00,
    var starFreezeMoney: Double? = 0.00,
    var todayCommission: Double? = 0.00,
    var totalCommission: Double? = 0.00,
    var todayPredictCommission: Double? = 0.00,     // 当日累计预估佣金
    var todayPredictDyCommission: Double? = 0.00,   // 当日预估抖音佣金
    var todayPredictPlatformCommission: Double?=0.00, // 当日预估团长佣金
    var totalWithdraw: Double?=0.00,
    var todayPreCommission: Double?=0.00,
    var thisMonthPreCommission: Double?=0.00,
    var orderCommission:Double?=0.00,  // 当日累计订单佣金
    var orderCount: String?="0",// 当日累计订单量
)
