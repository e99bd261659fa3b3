package com.dalvoza.video.mvvm.model

/**
 * 解锁剧集配置实体类
 */
data class UnlockPlayletConfigBean(
    var id: Int? = null,
    var type: Int? = null,
    var number: Int? = null,
    var amount: Double? = 0.0,
    var allFlag: Int? = null,
    var expirationDay: Int? = null,
    var seq: Int? = null,
)
