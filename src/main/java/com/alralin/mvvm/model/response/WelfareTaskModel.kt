package com.alralin.mvvm.model.response

import java.io.Serializable

/**
 *描述：任务中心
 */
data class WelfareTaskModel(
    var id: String? = null,
    var isLimitedTime: Int? = null,//是否限时
    var startTime: String? = null,
    var endTime: String? = null,
    var signInDay: Int? = null,//当前签到天数
    var oneDay: String? = null,//1天奖励
    var twoDay: String? = null,//2天奖励
    var threeDay: String? = null,//3天奖励
    var fourDay: String? = null,//4天奖励
    var fiveDay: String? = null,//5天奖励
    var sixDay: String? = null,//6天奖励
    var sevenDay: String? = null,//7天奖励
    var icon: String? = null,
    var taskName: String? = null,
    var describes: String? = null,
    var isComplete: Int? = null,
    var completeCount: Int? = null,
    var releaseCount: String? = null,
    var rewardYlbNum: String? = null,
    var rewardYlbProportion: String? = null,
    var type: Int? = null,
    var sort: Int? = null,
    var iconResId: Int? = null
) : Serializable
