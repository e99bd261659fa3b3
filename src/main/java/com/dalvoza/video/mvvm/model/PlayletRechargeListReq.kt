/*
 * Nullable agent, link and tenant strings for requesting recharge options.
 */
package com.dalvoza.video.mvvm.model

data class PlayletRechargeListReq(
    var agentCode : String?  = null,
    var linkId : String?  = null,
    var tenantId : String?  = null

)
