package com.alralin.mvvm.model.request

/**
 * 短剧详情 数据模型
 */
data class PlayletDetailReq(
    var playletId : Long? = null,
    var secretKey : String? = null,
    var tenantId : String? = null,
    var isShow : String? = null,
    var appid : String? = null
)
