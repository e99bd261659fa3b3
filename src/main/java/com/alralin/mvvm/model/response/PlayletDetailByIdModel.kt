/*
 * Holds the detail of one playlet, from its name, cover, synopsis and tags through episode counts,
 * the viewer's progress, unlock options and prices, to its list of episode videos.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable
import java.util.ArrayList

/**
 * Every field is a nullable var with a default, so a partly filled record can be built: prices
 * start at 0.0, status at 0, collect and like at false, the rest at null; serializing filled lists
 * also needs their element types to be Serializable.
 */
data class PlayletDetailByIdModel(
    var playletId: Long? = null,            //小剧id
    var playletName: String? = null,        //小剧名称
    var cover: String? = null,              //小剧封面
    var synopsis: String? = null,           //小剧简介
    var updateInfo: String? = null,         //小剧更新信息
    var playletTags: ArrayList<PlayletTagInfoModel>? = null,//标签列表
    var vipNum: Int? = null,                //VIP集数
    var episodeNum: Int? = null,            //剧总集数
    var currentNum: Int? = null,            //更新至第X集或全剧完
    var currentWatchNum: Int? = null,       //用户查看到第X集
    var needVip: Int? = null,               // 是否需要VIP
    var mbAuto: Boolean? = null,            // 自动解锁
    var status: Int? = 0,                  // 状态
    var isCollect: Boolean? = false,                // 是否收藏
    var isLike: Boolean? = false,                   // 是否点赞
    var unlockType: String? = null,
    var unlockNumMb: Double? = 0.0,         // 单集几分钱
    var unlockAllMoneyNow: Double? = 0.0,      // 整部剧总价格 现价
    var unlockAllMoneyOriginal: Double? = 0.0,// 整部剧总价格 原价
    var fullPrice: Double? = 0.0,       //VIP价格
    var fullOriginalPrice: Double? = 0.0,//VIP价格(原价)
    var officialVideos: ArrayList<VideoInfoModel>? = null //剧集
) : Serializable
