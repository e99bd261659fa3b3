/*
 * Serializable mutable data record; isPay, num and mbNumber are non-null and default to zero,
 * while the other fields default to null.
 */
package com.dalvoza.video.mvvm.model

import java.io.Serializable

data class VideoInfoModel(
    var playletId: Long? = null,
    var title: String? = null,
    var numCover: String? = null,
    var url: String? = null,
    var m3u8url: String? = null,
    var isPay: Int = 0,
    var num: Int = 0,
    var mbNumber: Double = 0.0

): Serializable
