/*
 * Holds one order-detail record for a task and its video as a mutable data class whose fields are
 * all nullable and defaulted, so it can be built with no arguments.
 */
package com.alralin.mvvm.model.response

/**
 * Counts are strings defaulting to "0", publishTime defaults to 0L and the two commission totals
 * to 0.0, while text fields and the other money fields default to null. equals, hashCode and copy
 * use every field.
 */
data class StarPushDyOrderDetailModel(
    var taskId: String? = null,
    var taskName: String? = null,
    var douyinId: String? = null,
    var videoId: String? = null,
    var videoTitle: String? = null,
    var videoLink: String? = null,
    var author: String? = null,
    var microAppTitle: String? = null,
    var date: String? = null,
    var publishTime: Long? = 0L,
    var clicks: String? = "0",
    var likes: String? = "0",
    var videoViews: String? = "0",
    var comments: String? = "0",
    var shares: String? = "0",
    var totalCommission: Double? = 0.0,
    var platformCommission: Double? = 0.0,
    var talentProfitTd: Double? = null,
    var gmvtd: Double? = null,
    var refundGMVTd: Double? = null,
    var adShareCostTd: Double? = null,
    var feedAdShareCostTd: Double? = null,
    var billingGMVTd: Double? = null,
    var billingRefundGMVTd: Double? = null,
    var activeCntTd: String? = "0",
    var yesterdayTotalCommission: Double? = null,
    var yesterdayDymCommission: Double? = null,
    var yesterdayPlatformCommission: Double? = null,
    var todayTotalCommission: Double? = null,
    var todayDymCommission: Double? = null,
    var todayPlatformCommission: Double? = null
)
