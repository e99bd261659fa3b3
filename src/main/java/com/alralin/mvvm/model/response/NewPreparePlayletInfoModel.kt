/*
 * Holds one prepared playlet's sale, schedule and account figures as a mutable, serializable
 * record. Every field is nullable and defaults to null, so a field that never gets a value stays
 * null.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

/**
 * Nothing here checks soldNum against sellNum or compares the two purse times.
 */
data class NewPreparePlayletInfoModel (
    var batchId: Int? = null,
    var preparePlayletId: Int? = null,
    var playletName: String? = null,//剧名
    var cover: String? = null,//封面
    var sellNum: Int? = null,//售卖数
    var soldNum: Int? = null,//已售数
    var startPurseTime: String? = null,//封包开始时间
    var endPurseTime: String? = null,//封包结束时间
    var schedule: Int? = null,//剧本进度
    var scheduleName: String? = null,
    var state: Int? = null,//当前状态
    var balanceMoney: Double? = null,//账户余额
    var freezeMoney: Double? = null,//冻结余额
    var num: Int? = null//集数
):Serializable
