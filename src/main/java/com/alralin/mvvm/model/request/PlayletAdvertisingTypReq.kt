/*
 * Mutable request model whose two fields default to null until the caller sets them.
 */
package com.alralin.mvvm.model.request

data class PlayletAdvertisingTypReq(
    var tenantId :Int? = null,
    var appId :String? = null
)
