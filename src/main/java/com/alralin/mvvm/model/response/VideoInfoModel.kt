/*
 * Implements Serializable, so every property type must stay serializable; isPay, num and mbNumber
 * default to zero rather than null.
 */
package com.alralin.mvvm.model.response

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
) : Serializable
