package com.alralin.mvvm.model.request

/**
 * All three fields default to null, so callers must set history, action and appid explicitly.
 */
data class GetHistoryCollectReq(
    var history: Boolean? = null,//true 查询历史 false查询收藏记录
    var action: Int? = null,//收藏/取消收藏  1 收藏  0 取消(收藏id)
    var appid: String? = null//收藏appid
)
