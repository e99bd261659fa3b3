package com.alralin.mvvm.model.request

/**
 * @desc 一键登录
 */

data class OneKeyLoginReq(
    var token: String? = null,
    var oaid: String? = null,
    var taskType: Int? = 1,
    var type: String? = "android"
)
