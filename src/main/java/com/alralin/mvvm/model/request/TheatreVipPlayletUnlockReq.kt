/*
 * Parameters for unlocking a playlet; every field defaults to null, so callers fill in only what
 * applies.
 */
package com.alralin.mvvm.model.request

/**
 * Here platform is a String, while TheatreVipPlayletReq declares it as Int.
 */
data class TheatreVipPlayletUnlockReq(
    var agentCode: String? = null, //代理商编号
    var playletId: Long? = null,  //短剧id
    var clientType: Int? = null,  //设备类型
    var customNum: String? = null,  //自定义集数
    var payIntegral: Double? = null,  //付费积分
    var platform: String? = null,
    var playletNum: Int? = null,  //集数
    var type: Int? = null  //播放类型
)
