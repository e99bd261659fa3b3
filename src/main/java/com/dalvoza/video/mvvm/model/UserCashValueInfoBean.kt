/*
 * Holds one user's profile, withdrawal amounts, Alipay account fields and paying status as plain
 * data with no logic.
 */
package com.dalvoza.video.mvvm.model

/**
 * The three Alipay strings must always be given. Every other field has a default: integral is "0",
 * nextPopPayingTime is 0, and the rest are null. Only integral can be changed after construction.
 */
data class UserCashValueInfoBean(
    val avatarUrl: String? = null,
    val hasWithdrawalAmount_0_3: Int? = null,
    var integral: String? = "0",
    val nickName: String? = null,
    val todayLoginRedPacket: Int? = null,
    val todayWithdrawalAmount_1: Int? = null,
    val todayWithdrawalAmount_2: Int? = null,
    val totalWithdrawalAmount: Double? = null,
    val userId: Int? = null,
    val alipayUserId: String,
    val alipayNickname: String,
    val alipayHeadimgurl: String,
    val h5OpenId: String? = null,
    val payingUser: Int? = null,
    val unlockPayMoney: Double? = null,
    val payingUserMoney: Double? = null,
    val nextPopPayingTime: Long? = 0
)
