package com.alralin.mvvm.model.request

/**
 * With no arguments, taskType defaults to 1 and type to 2, so a bare instance is not empty.
 */
data class AppLoginReq(
    /**
     * 手机号
     */
    var phone: String? = null,
    /**
     * 密码
     */
    var password: String? = null,
    /**
     * 验证码
     */
    var code: String? = null,
    /**
     * 三方登录 ， type为1和3时不为空
     */
    var uid: String? = null,
    /**
     * 登录方式
     * 1邮箱登录，2手机号登录 , 3三方登录
     */
    var taskType: Int? = 1,
    /**
     * 三方登录 标记
     * 1微信登录，2苹果登录
     */
    var type: Int? = 2,
    var inviteCode: String? = null,
)
