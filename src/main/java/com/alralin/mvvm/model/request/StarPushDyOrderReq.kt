/*
 * Request parameters; every property is nullable and stays null until assigned.
 */
package com.alralin.mvvm.model.request

data class StarPushDyOrderReq (
    var appid: String? = null,
    var dateStr: String? = null,
    var douyinId: String? = null,
    var miniProgramType: Int? = null,
    var agentCode: String? = null
)
