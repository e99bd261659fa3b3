/*
 * Holds the full detail of one playlet as one mutable value: every property is a nullable var with
 * a default, so an instance can be built with no arguments and filled in later, and it is
 * Serializable so it can be passed whole.
 */
package com.dalvoza.video.mvvm.model

import java.io.Serializable

/**
 * status, isCollect, isLike and the price fields default to 0, false or 0.0; the rest default to
 * null. Serializing throws if playletTags or officialVideos holds a non-Serializable element, and
 * the generated hashCode changes whenever any var changes.
 */
data class PlayletDetailByIdModel(
    var playletId: Long? = null,                        // 剧集ID

    var playletName: String? = null,                    // 剧集名称

    var cover: String? = null,                          // 封面URL

    var synopsis: String? = null,                       // 简介

    var updateInfo: String? = null,                     // 更新信息

    var playletTags: ArrayList<PlayletTagInfoModel>? = null,     // 标签列表

    var vipNum: Int? = null,                              // 免费集数

    var episodeNum: Int? = null,                          // 总集数

    var currentNum: Int? = null,                          // 当前所在集数

    var currentWatchNum: Int? = null,                           // 当前正在观看的集数

    var needVip: Int? = null,                             // 是否开通全剧VIP

    var mbAuto: Boolean? = null,                        // false手动解锁金币，true自动解锁金币

    var status: Int? = 0,                             // 剧集状态 0待上线 1上线 2下线

    var isCollect: Boolean? = false,                     // 是否已收藏

    var isLike: Boolean? = false,                        // 是否已点赞

    var unlockType: String? = null,                     // 解锁类型

    var unlockNumMb: Double? = 0.0,                        // 下一集解锁所需金币

    var unlockAllMoneyNow: Double? = 0.0,                  // 全集解锁现价

    var unlockAllMoneyOriginal: Double? = 0.0,             // 全集解锁原价

    var certificationMaterials: String? = null,         // 课件资料

    var fullPrice: Double? = 0.0,                          // 课程全集VIP原选价格

    var fullOriginalPrice: Double? = 0.0,                  // 课程全集VIP划线价格

    var officialVideos: ArrayList<VideoInfoModel>? = null,      // 当前播放的视频列表

) : Serializable
