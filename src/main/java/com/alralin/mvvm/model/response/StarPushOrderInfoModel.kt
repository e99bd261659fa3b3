/*
 * Holds order totals plus order and video lists; every field is nullable and mutable.
 */
package com.alralin.mvvm.model.response

/**
 * Money fields default to 0.0, counts and lists to null; both lists hold StarPushOrderModel items.
 */
data class StarPushOrderInfoModel(
    var orderCount:Int? = null, //	团长订单总数
    var notPayCount:Int? = null, //	团长未支付订单数
    var payCount:Int? = null, //团长已支付订单数
    var payMoney:Double? = 0.0, //	团长已支付订单金额
    var predictDyCommission:Double? = 0.0, //	团长预计抖音佣金
    var predictPlatformCommission:Double? = 0.0, //	团长预计平台佣金
    var orderList:MutableList<StarPushOrderModel>? = null, //	团长订单详情
    var videoList:MutableList<StarPushOrderModel>? = null, //	视频列表


)
