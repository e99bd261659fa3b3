package com.alralin.mvvm.model.response

/*
 * 案例：用户信息
 * */
data class UserInfoBean(var identification: String? = null, val userId: String? = null, var sessionId: String? = null, var phone: String? = null, var vipStatus: String? = null, var vipExpiresTime: String? = null)
