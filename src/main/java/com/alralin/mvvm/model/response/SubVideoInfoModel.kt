package com.alralin.mvvm.model.response

import java.io.Serializable

/**
 * 子视频Bean
 */
data class SubVideoInfoModel(
    //子视频ID
    var id: Long? = null,   //视频封面
    var cover: String? = null,  //视频url
    var videoUrl: String? = null,   //是否需要vip
    var needVip: Boolean = true,    //视频集数
    var episodeNum: Int = 0
) : Serializable
