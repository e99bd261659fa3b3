/*
 * Holds one chapter's number and content URL as a serializable record.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class NovelChapterInfoModel(
    var num: Int? = null,
    var materialUrl: String? = null,//剧本内容
):Serializable
