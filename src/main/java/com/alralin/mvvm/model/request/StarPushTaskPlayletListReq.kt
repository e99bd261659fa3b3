package com.alralin.mvvm.model.request

/**
 * Task plan list query; paging field is pageNo, not pageNum, and every filter but pageSize
 * defaults to null so it is omitted.
 */
data class StarPushTaskPlayletListReq(
    var pageNo: Int? = null,// 页码
    var pageSize: Int? = 10,// 每页条数
    var tenantId: Int? = null,// 租户id
    var appIds: String? = null,// 投放账户id
    var taskName: String? = null,// 计划名称
    var type: Int? = null,// 媒体id（1抖音 4快手）
    var miniProgramType: Int? = null,//小程序类型（1达人聚合小程序 2剧场小程序 6爽剧直播小程序 7爽剧广告小程序）
    var share: Int? = null,// 是否需要分享（1是 2否）
    var taskType: Int? = null,// 短信营销计划类型 （-1全部 1即看即赚短剧 2抖音内投短剧 3新剧演绎短剧）
    var promotionFlag: Int? = null,// 是否分销（0否 1是）
)
