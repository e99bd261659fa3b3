package com.dalvoza.video.mvvm.model

/**
 * No ordering is enforced here; sort is carried as given and callers must order by it themselves.
 */
data class AdvertisingInfo(
    var advertising: Int,// integer 广告id
    var advertisingName: String,// string 广告位名字
    var sort: Int,// integer 广告优先级
)
