/*
 * A Serializable record of id, playletId and tag, each nullable and defaulting to null.
 */
package com.dalvoza.video.mvvm.model

import java.io.Serializable

data class PlayletTagInfoModel(
    var id: Long? = null,//标签id
    var playletId: Long? = null,//影视id
    var tag: String? = null,//标签名称
):Serializable
