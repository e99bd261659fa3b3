package com.alralin.mvvm.model.request

/**
 * Describe: 道具详情
 */
data class PropDetailReq(
    var id: Int? = null
)
