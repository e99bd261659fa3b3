/*
 * Holds one playlet entry as a mutable data class; every field is nullable and starts as null,
 * except isCollect, which starts as false.
 */
package com.dalvoza.video.mvvm.model

/**
 * The generated equals, hashCode and copy cover all sixteen properties.
 */
data class VideoHistoryCollectItemBean(
    var playletId: Long? = null,
    var cover: String? = null,
    var playletName: String? = null,
    var synopsis: String? = null,
    var createTime: String? = null,
    var classify: String? = null,
    var episodeNum: Int? = null,
    var currentNum: Int? = null,
    var currentWatchNum: Int? = null,
    var isCollect: Boolean? = false,
    var playletTags: String? = null,
    var playletNum: Int? = null,
    var num: Int? = null,
    var total: Int? = null,
    var recordTime: String? = null,
    var lastTime: String? = null,
)
