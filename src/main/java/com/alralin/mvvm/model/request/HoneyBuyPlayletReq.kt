package com.alralin.mvvm.model.request

/**
 * tradeNumber is a Double, so amounts such as 0.1 may not be exact.
 */
data class HoneyBuyPlayletReq(
    var playletId: Long? = null,//剧ID
    var playletNum: Int? = null,//剧集号
    var tradeName: String? = null,//交易名
    var tradeNumber: Double? = null,//交易额
    var type: Int? = null,//1-用户预估器  2-实际金额
)
