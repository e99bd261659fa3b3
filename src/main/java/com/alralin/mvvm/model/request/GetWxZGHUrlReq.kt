/*
 * Holds an authorizer appid, tenant id, play type and drama id, all nullable.
 */
package com.alralin.mvvm.model.request

data class GetWxZGHUrlReq(
    var appid: String? = null,//授权方的appid
    var tenantId: Int? = null,//租户ID
    var playType: Int? = null,//播放类型（1适配完成后的常规播放，2为代替小程序跳转到公众号播放）
    var vid: Long? = null//剧ID
)
