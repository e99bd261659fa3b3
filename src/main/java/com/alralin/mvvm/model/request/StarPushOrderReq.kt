/*
 * Request parameters; each of its four properties is nullable and defaults to null.
 */
package com.alralin.mvvm.model.request

data class StarPushOrderReq (
    var oneself: Int? = null,
    var orderStatus: Int? = null,
    var miniProgramType: Int? = null,
    var agentCode: String? = null
)
