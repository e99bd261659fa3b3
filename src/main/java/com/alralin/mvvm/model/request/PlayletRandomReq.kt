/*
 * Request holding nullable tenantId and appid; both default to null.
 */
package com.alralin.mvvm.model.request

data class PlayletRandomReq(
    var tenantId: Int? = null,
    var appid: String? = null,
)
