package com.alralin.mvvm.model.request

//赠送天命卡请求
data class MyLuckCardGiveReq(
    var code: String? = null,  //验证码
    var phone: String? = null, //手机号
    var userBlessingIds: List< String>? = null  //用户祈福id列表
)
