/*
 * Holds one playlet record as a mutable, Java-serializable value in which every field is nullable,
 * so the record can be filled in field by field or passed whole wherever serialization is used.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

/**
 * Every property has a default, so a no-argument constructor exists on the JVM. Most properties
 * start as null, but status, isExclusive and isFree start at 0, and isCollect and isLike start at
 * false. Serialization succeeds only if the officialVideos value and each fictionMaterialList
 * element are themselves Serializable.
 */
data class PlayletInfoModel(
    var adminId: String? = null,
    var id: String? = null,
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
    var type:Int?= null,
    var qrCodeImgUrl: String? = null,
    var source: Int? = null,
    var vipNum: Int? = null,
    var episodeNum: Int? = null,
    var currentNum: Int? = null,
    var currentWatchNum:Int ? = null,
    var needVip: Int? = null,
    var mbAuto: Boolean? = null,
    var status: Int? = 0,
    var isCollect :Boolean? = false,
    var isLike :Boolean? = false,
    var isExclusive: Int? = 0 ,
    var miniProgramType: Int? = null,
    var isFree: Int? = 0 ,
    var unlockType: String? = null,
    var officialVideos: VideoInfoModel? = null,
    var fictionMaterialList: MutableList<NovelChapterInfoModel>? = null,
): Serializable
