package com.alralin.mvvm.model.request

/**
 * Theatre list query filtered by mini program type and terminal type, both optional.
 */
data class StarPushTheatreListReq(
    var miniProgramType: Int? = null, // 小程序类型（1 达人聚合小程序 2 剧场小程序 6 爽剧直播小程序 7 爽剧广告小程序）
    var appType: Int? = null,// 终端类型（1安卓 2Ios 4小程序）
)
