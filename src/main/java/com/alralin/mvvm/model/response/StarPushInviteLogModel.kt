/*
 * Holds one invite-log record; every field is nullable and mutable.
 */
package com.alralin.mvvm.model.response

/**
 * starIdentity and starType default to 1 and identity to 0; all other fields default to null.
 */
data class StarPushInviteLogModel (
        var createTime :String? = null,
        var nickName:String? = null,
        var phone:String? = null,
        var avatarUrl:String? = null,
        var platformSubsidy:Double? = null, //		平台补贴
        var starIdentity:Int? = 1,
        var starType:Int? = 1,
        var identity:Int? = 0,
        var todayCommission:Double? = null, //		今日佣金
        var todayInviteCount:Int? = null, //	今日邀请
        var todayOrderCount:Int? = null, //	今日订单总数
        var userId:Int? = null //		团长userId
)
