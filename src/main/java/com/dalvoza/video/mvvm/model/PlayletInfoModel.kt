/*
 * Holds one playlet record as mutable, nullable fields for descriptive text, episode counts, task
 * details and flags, so any field may be absent.
 */
package com.dalvoza.video.mvvm.model

import java.io.Serializable

/**
 * Every property defaults to null except status and isExclusive (0) and isCollect and isLike
 * (false); Java serialization also needs VideoInfoModel to be Serializable whenever officialVideos
 * is non-null.
 */
data class PlayletInfoModel(
    var playletId: Long? = null,
    var playletName: String? = null,
    var cover: String? = null,
    var synopsis: String? = null,
    var updateInfo: String? = null,
    var playletTags: String? = null,
    var baiduUrl: String? = null,
    var baiduPassword: String? = null,
    var materialUrl: String? = null,
    var appName: String? = null,
    var dyTaskId: String? = null,
    var taskIcon: String? = null,
    var taskName: String? = null,
    var taskDesc: String? = null,
    var taskTags: String? = null,
    var appId: String? = null,
    var vipNum: Int? = null,
    var episodeNum: Int? = null,
    var currentNum: Int? = null,
    var currentWatchNum: Int? = null,
    var needVip: Int? = null,
    var mbAuto: Boolean ? = null,
    var status: Int? = 0,
    var isCollect: Boolean? = false,
    var isLike: Boolean? = false,
    var isExclusive: Int? = 0,
    var miniProgramType: Int? = null,
    var officialVideos: VideoInfoModel? = null
) : Serializable
