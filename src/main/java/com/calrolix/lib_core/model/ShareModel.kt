/*
 * An all-nullable holder for a share's link, text, title and image URL.
 */
package com.calrolix.lib_core.model

data class ShareModel(
    val link: String? = null,  //分享的链接
    val content: String? = null,   //分享的描述
    val title: String? = null,     //分享的标题
    val imageurl: String? = null   //分享的图片
)
