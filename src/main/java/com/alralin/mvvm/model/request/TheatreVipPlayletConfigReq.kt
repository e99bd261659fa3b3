/*
 * Request body pairing an agent code with a playlet id, both null by default.
 */
package com.alralin.mvvm.model.request

data class TheatreVipPlayletConfigReq(
    var agentCode: String? = null,//	达人暗号
    var playletId: Long? = null,//	短剧id
)
