/*
 * Holds one response record that mixes order details with commission, balance and promotion data;
 * it carries no logic, and every field is nullable and can be reassigned.
 */
package com.alralin.mvvm.model.response

/**
 * Every parameter has a default, so it can be built with no arguments: amounts start at 0.0,
 * starIdentity and starType at 1, identity and orderUserId at 0, all else null.
 */
data class StarPushOrderModel(
    var createTime: String? = null,
    var monthCommission: Double? = 0.0,
    var orderMoney: Double? = 0.0,
    var orderNo: String? = null,
    var orderStatus: Int? = null,
    var state: Int? = null,
    var orderUserId: Int? = 0,
    var platformCommission: Double? = 0.0,
    var predictTotalCommission: Double? = 0.0,
    var starBalance: Double? = 0.0,
    var starFreezeMoney: Double? = 0.0,
    var todayCommission: Double? = 0.0,
    var totalCommission: Double? = 0.0,
    var todayPredictDyCommission: Double? = 0.0,
    var todayPredictPlatformCommission: Double? = 0.0,
    var userId: Int? = null,
    var starIdentity: Int? = 1,
    var starType: Int? = 1,
    var identity : Int ? = 0,
    var playletCover: String? = null,
    var playletName: String? = null,
    var promotionImgUrl: String? = null,
    var promotionNickName: String? = null,
    var douYinId: String? = null,
    var taskId: String? = null,
    var videoId: String? = null,
    var playletIcon: String? = null,
    var synchronizationTime: String? = null,
    var theater: String? = null,
    var payMoney: Double? = 0.0,
    var dyCommission: Double? = 0.0,
    var videoTitle: String? = null,
    var payTime: String? = null,
    var cps: Boolean? = null,
    var type: Int? = null
)
