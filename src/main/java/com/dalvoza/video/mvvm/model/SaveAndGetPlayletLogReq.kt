package com.dalvoza.video.mvvm.model

/**
 * Every field defaults to null, so one request type can carry either a full playback record or
 * just the fields a lookup needs.
 */
data class SaveAndGetPlayletLogReq(
    var playletId: Long? = null,//短剧id
    var num: Int? = null,//短剧集数
    var progressBar: Int? = null,//进度条时间点
    var total: Int? = null,//短剧总集数
    var tenantId: String? = null,//租户号
    var action: Int? = null,//操作类型
    var playletName: String? = null,//短剧名称
    var cover: String? = null,//封面地址
)
