package com.alralin.mvvm.model.request

/**
 * Describe: Banner接口
 */
data class PrePlayletBannerReq(
    var tabId: Int? = null
)
