package com.dalvoza.video.mvvm.network

/**
 * Every field has a default, so a response with any field missing still parses; code stays null
 * unless sent.
 */
data class PublicResult(
    val success: Boolean = false,//是否成功
    val msg: String? = null,//信息
    val data: String? = null,//内容
    val code: Int? = null,//错误码
)
