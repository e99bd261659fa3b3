package com.alralin.mvvm.model.request

/**
 * Every field is nullable and defaults to null, so a caller sets only what applies; type and
 * source are integer codes listed on those fields.
 */
data class AddLookAdLogReq(
    /**
     * 广告Id
     */
    var advertisingId: String? = null,
    /**
     * 渠道混淆代码
     */
    var agentCode: String? = null,
    /**
     * 剧目id
     */
    var playletId: Long? = null,
    /**
     * 集号
     */
    var playletNum: Int? = null,
    /**
     * 应用id
     */
    var tenantId: Int? = null,

    /**
     * 1=播放前看广告拿币  2=播放中看广告拿币  3=播放后看广告拿币  4=积分页面看广告拿币   5=收藏以后看广告   6=评论以后看广告   7=每日签到广告  8= 邀请好友兑换优惠券成功之后看广告   9=消耗等值金币看广告（看30秒)   10=解锁音色
     * */
    var type: Int? = null,

    /**
     * 广告来源：1开屏，2激励，3插屏，4信息流
     */
    var source: Int? = null,

    /**
     * 1换源
     */
    var advertisingType: Int? = null
)
