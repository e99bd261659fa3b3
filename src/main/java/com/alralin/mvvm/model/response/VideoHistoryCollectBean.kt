/*
 * Wraps a nullable list of item rows with three nullable integer counters, all defaulting to null.
 */
package com.alralin.mvvm.model.response

data class VideoHistoryCollectBean(
    var current: Int? = null,
    var rowCount: Int? = null,
    var total: Int? = null,
    var rows: ArrayList<VideoHistoryCollectItemBean>? = null
)
