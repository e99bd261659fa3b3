package com.dalvoza.video.mvvm.model

/**
 * Every field is nullable and defaults to null, so callers set only the fields a given recharge
 * needs and leave the rest unset.
 */
data class PlayletRechargeReq(
    var agentCode: String? = null,//代理码
    var linkId: String? = null,//链接ID
    var tenantId: String? = null,//租户id
    var platform: String? = null,//平台id
    var money: Double? = null,//商品金额
    var payType: Int? = null,//支付方式
    var playletId: Long? = null,//剧集id
    var clientType: Int? = null,//客户端类型
    var typeId: Int? = null,//商品id
    var playletNum: Int? = null,//支付页面起播集数
    var isPayFull: Int? = null,//是否一步到位支付
    var istributorsId: String? = null//分销单号
)
