package com.alralin.mvvm.model.response

import java.io.Serializable

/**
 * APP 版本信息
 */
data class AppVersionInfo(
    var isForceUpdate: Int,
    var versionName: String,
    var version: String,//版本编码
    var updateContent: String,//更新内容
    var url: String//新版本下载地址
) : Serializable
