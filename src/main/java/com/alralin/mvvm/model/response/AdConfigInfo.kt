package com.alralin.mvvm.model.response

/**
 * 广告配置信息
 */
data class AdConfigInfo(
    var advertiserName: String,
    var advertiserType: Int,
    var advertisingList: MutableList<AdvertisingInfo>
)
