package com.dalvoza.video.mvvm.model

/**
 * Every field is non-null with no default, so a payload missing any of them cannot build this
 * class.
 */
data class AdConfigInfo(
    var advertiserName: String,// string 广告商名字
    var advertiserType: Int,//interger 广告商类型
    var advertisingList: MutableList<AdvertisingInfo>,//array: 广告上架信息
)
