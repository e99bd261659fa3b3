/*
 * Holds place and tenant strings, both null until the caller sets them.
 */
package com.alralin.mvvm.model.request

data class StarPushBannerReq(
    var place: String? = null,
    var tenantId: String? = null
)
