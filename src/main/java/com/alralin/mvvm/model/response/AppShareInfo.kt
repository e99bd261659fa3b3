package com.alralin.mvvm.model.response

import java.io.Serializable

/**
 * 应用分享信息
 */
data class AppShareInfo(
    var title: String? = null,
    var desc: String? = null,
    var coverImage: String? = null,
) : Serializable
