package com.alralin.mvvm.model.response

/**
 * 明星影票 邀请记录  筛选
 */
data class StarInviteLogTabBean(
    var tabName: String? = null,
    var isPositive: Boolean? = false,
)
