package com.alralin.mvvm.model.request

/**
 * Describe: 短剧列表请求
 */
data class PrePlayletListReq(
    var tabId: Int? = null,
    var pageNum: Int? = null,
    var pageSize: Int? = null,
)
