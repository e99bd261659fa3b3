/*
 * Holds a payment result: order number, a pay string and URL, and per-channel payment links, each
 * null by default.
 */
package com.alralin.mvvm.model.response

data class TycoonBuyPayResultModel(
    var payStr: String? = null,
    var payUrl: String? = null,
    var orderNo: String? = null,        //订单号
    var weixinPayUrl: String? = null,   //微信支付链接
    var alipayPayUrl: String? = null    //支付宝支付链接
)
