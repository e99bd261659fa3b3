/*
 * Holds a playlet's details and episode list; Java serialization also writes every
 * SubVideoInfoModel in episodeList.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable
import java.util.ArrayList

data class SubPlayletDetailByIdModel(
    var id: Long? = null,
    var playletName: String? = null,
    var cover: String? = null,
    var episodeNum: Int? = null,
    var episodeList: ArrayList<SubVideoInfoModel>? = null
)  : Serializable
