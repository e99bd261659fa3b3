/*
 * Holds the data for one playlet action request; every field is a mutable, nullable var that
 * defaults to null.
 */
package com.dalvoza.video.mvvm.model

data class PlayletActionReq(
    var action: Int? = null,
    var playletId: Long? = null,
    var playletNum: Int? = null,
    var num: Int? = null,
    var tenantId: String? = null,
    var total: Int? = null,
    var playletName: String? = null,
    var cover: String? = null
)
