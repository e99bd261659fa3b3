package com.alralin.mvvm.model.response

/*
* 购买剧控制台，支付结果的返回
* */
data class NewTycoonBuyPayResultModel(
    var payUrl: String? = null,
    var orderNo: String? = null,
    var payUrlType: Int? = null,
)
