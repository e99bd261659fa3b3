package com.alralin.mvvm.model.response

/**
 * @desc : 用户赚钱相关数据
 */
data class UserCashValueInfoBean(
    val avatarUrl:String ? = null,
    val hasWithdrawalAmount_0_3:Int ? = null,
    var integral:String? = "0",
    val nickName:String ? = null,
    val todayLoginRedPacket:Int? = null,
    val todayWithdrawalAmount_1:Int? = null,
    val todayWithdrawalAmount_2:Int? = null,
    val totalWithdrawalAmount:Double? = null,
    val userId:Int? = null,
    val alipayUserId:String,
    val alipayNickname:String,
    val alipayHeadimgurl:String,
    val h5OpenId:String ? = null,
    val payingUser: Int? = null,
    val unlockPayMoney:Double? = null,
    val payingUserMoney:Double? = null,
    val nextPopPayingTime: Long? = 0
)
