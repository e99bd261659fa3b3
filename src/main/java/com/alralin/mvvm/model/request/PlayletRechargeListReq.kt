/*
 * Request of three nullable strings; any left unset stays null.
 */
package com.alralin.mvvm.model.request

data class PlayletRechargeListReq(
    var agentCode: String? = null,
    var linkId: String? = null,
    var tenantId: String? = null
)
