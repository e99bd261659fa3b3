/*
 * Carries an agent code and playlet ID, both optional and null by default.
 */
package com.dalvoza.video.mvvm.model

data class TheatreVipPlayletConfigReq(
    var agentCode: String? = null,
    var playletId: Long? = null
)
