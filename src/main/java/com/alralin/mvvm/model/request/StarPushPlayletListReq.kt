package com.alralin.mvvm.model.request

/**
 * Request for a page of playlets filtered by type; pageNum has no default, so callers must set it,
 * while pageSize defaults to 10.
 */
data class StarPushPlayletListReq(
    var type: Int? = null,    // 短信营销短剧类型（-1全部 1即看即赚短剧 2抖音内投短剧 3新剧演绎短剧）
    var pageNum: Int? = null, // 页码
    var pageSize: Int? = 10,  // 每页条数
)
