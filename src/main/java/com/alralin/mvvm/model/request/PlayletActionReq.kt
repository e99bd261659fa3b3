package com.alralin.mvvm.model.request

/**
 * Request PlayLetAction
 */
data class PlayletActionReq(
    var action: Int? = null,
    var playletId: Long? = null,
    var playletNum: Int? = null,
    var tenantId: Int? = null
)
