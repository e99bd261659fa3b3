/*
 * Request holding optional tenant and app identifiers, both mutable and null by default.
 */
package com.dalvoza.video.mvvm.model

data class PlayletAdvertisingTypReq(
    var tenantId: String? = null,
    var appId: String? = null,
)
