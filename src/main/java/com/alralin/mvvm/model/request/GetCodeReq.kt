package com.alralin.mvvm.model.request

/**
 * Every field is nullable with a default, so a bare GetCodeReq() still sends status 1 and isSend
 * 1.
 */
data class GetCodeReq(//手机号码
    var phone: String? = null,//状态：1-未注册/登录 2-已注册/登录
    var status: Int? = 1,//来源标识,1 app独有的验证码
    var isSend: Int? = 1
)
