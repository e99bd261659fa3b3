/*
 * Holds seven mutable, nullable values, each defaulting to null, so any subset can be set.
 */
package com.dalvoza.video.mvvm.model

data class GetAdUnlockVideoReq(
    var adLogId: String? = null,
    var source: Int? = null,
    var tenantId: String? = null,
    var playletType: Int? = null,
    var playletNum: Int? = null,
    var playletId: Long? = null,
    var total: Int? = null
)
