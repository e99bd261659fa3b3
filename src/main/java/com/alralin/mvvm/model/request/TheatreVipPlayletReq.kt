/*
 * Paging and filter parameters for a VIP playlet list request; every field defaults to null.
 */
package com.alralin.mvvm.model.request

data class TheatreVipPlayletReq(
    var pageNum: Int? = null,
    var pageSize: Int? = null,
    var classifyId: Int? = null,
    var type: Int? = null,
    var tenantId: Int? = null,
    var appid: String? = null,
    var platform: Int? = null,
    var agentCode: String? = null // 代理商编号
)
