package com.alralin.mvvm.model.request

/**
 * Describe:短剧详情
 */
data class PrePlayletDetailReq(
    var id: String? = null
)
