package com.dalvoza.video.mvvm.model

// 播放短剧
data class PlayletDetailReq(
    var playletId: Long? = null,

    var secretKey: String? = null,

    var tenantId: String? = null,

    var isShow: String? = null,

    var appid: String? = null

)
