package com.alralin.mvvm.model.response

/**
 * 短剧制作 - 广告类型
 */

data class PlayletAdvertisingTypeModel(
    // 广告类型
    var advertisementType: Int? = null,
)
