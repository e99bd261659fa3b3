/*
 * Holds one message record with user id, read flag, title, content, jump link and timestamps;
 * every field defaults to null.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class UnMessageModel(
    var id: Int? = null,
    var userId: Int? = null,
    var type: Int? = null,
    var isRead: Int? = null,
    var title: String? = null,
    var content: String? = null,
    var jumpUrl: String? = null,
    var createTime: String? = null,
    var updateTime: String? = null
): Serializable
