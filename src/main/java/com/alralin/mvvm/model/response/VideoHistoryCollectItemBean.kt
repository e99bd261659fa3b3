/*
 * Describes one short-drama entry with nullable text and number fields; every field defaults to
 * null except isCollect, which defaults to false.
 */
package com.alralin.mvvm.model.response

data class VideoHistoryCollectItemBean(
    var playletId: Long? = null,//短剧ID
    var cover: String? = null,
    var playletName: String? = null,
    var synopsis: String? = null,
    var createTime: String? = null,
    var classify: String? = null,
    var episodeNum: Int? = null,//总集数
    var currentNum: Int? = null,//当前集数
    var currentWatchNum: Int? = null,//观看集数
    var isCollect: Boolean? = false,
    var playletTags: String? = null
)
