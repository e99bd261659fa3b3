/*
 * Recharge request whose fields all default to null, so a caller sets only those it needs.
 */
package com.alralin.mvvm.model.request

/**
 * As a data class, copy() can derive variants with changed fields.
 */
data class PlayletRechargeReq(
    var agentCode: String? = null,
    var linkId: String? = null,
    var tenantId: String? = null,
    var platform: String? = null,
    var money: Double? = null,
    var payType: Int? = null,
    //短剧ID
    var playletId: Long? = null,
    var playletNum: Int? = null,
    var clientType: Int? = null,
    var typeId: Int? = null,
    //是否全额
    var isPayFull: Int? = null,
    var istributorsId: String? = null,
)
