package com.alralin.mvvm.model.request

/**
 * 短剧信息 数据模型
 */
data class PlayletInfoReq(
    var id: String? = null,
    var preparePlayletBatchId: Int? = null,
    var preparePlayletId: String? = null,
    var roleId: String? = null,
    var name: String? = null,
    var sort: String? = null,
    var num: Int? = null,
    var batchId: Int? = null
)
