/*
 * Carries five nullable fields, each null by default, so callers fill only what they need.
 */
package com.alralin.mvvm.model.request

data class IntegralForPlayletReq(
    var playletId: String? = null,
    var playletName: String? = null,
    var playletNum: String? = null,
    var type: Int? = null,
    var tenantId: Int? = null
)
