package com.alralin.mvvm.model.response

/**
 * 邀请码详情
 */
data class MyInviteQrcodeModel(
    var qrcode: String? = null,
    var downloadUrl: String? = null
)
