package com.alralin.mvvm.model.request

/**
 * timestamp is in milliseconds, so System.currentTimeMillis() fits; seconds would be off by 1000x.
 */
data class GetVideoJiFenBody(
    var advertiserType: Int? = null,//穿山甲0  广点通5
    var advertising: Int? = null,//广告位id
    var timestamp: Long? = null//毫秒数
)
