/*
 * Carries advertising, tenant and playlet fields for one log record; every field is nullable and
 * defaults to null, so callers set only what they know.
 */
package com.dalvoza.video.mvvm.model

data class AddLookAdLogReq(
    var advertisingId: String? = null,
    var agentCode: String? = null,
    var playletId: Long? = null,
    var playletNum: Int? = null,// integer 当前播放集数
    var tenantId: String? = null,
    var type: Int? = null,
    var source: Int? = null,
    var advertisingType: Int? = null,
    var playletType: Int? = null, //interger 短剧类型
    var playletName: String? = null,
)
