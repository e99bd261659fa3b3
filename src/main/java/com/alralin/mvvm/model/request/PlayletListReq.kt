package com.alralin.mvvm.model.request

/**
 * 短剧列表
 */
data class PlayletListReq(
    var history: Boolean? = null,
    var action: Int? = null,
)
