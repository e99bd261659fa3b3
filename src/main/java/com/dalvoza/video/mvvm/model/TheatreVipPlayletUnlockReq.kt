/*
 * Groups the fields of a playlet unlock request.
 */
package com.dalvoza.video.mvvm.model

/**
 * All properties are nullable and default to null, so any of them may be left out.
 */
data class TheatreVipPlayletUnlockReq(
    var agentCode: String? = null,
    var playletId: Long? = null,
    var clientType: Int? = null,
    var customNum: String? = null,
    var payIntegral: Double? = null,
    var platform: String? = null,
    var playletNum: Int? = null,
    var type: Int? = null,
)
