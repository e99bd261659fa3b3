/*
 * Holds a user's cash figures as a response model: the outer class carries one nullable DataBean,
 * and DataBean's constructor takes every field, so a filled instance needs all of them at
 * creation. Only payingUser has a default, which is zero.
 */
package com.alralin.model.bean.respon

import com.alralin.model.BaseBean

class UserCashValueInfo : BaseBean() {
    /**
     * Stays null until assigned, so readers must check it before use.
     */
    var data: DataBean? = null

    /**
     *
     * 头像
     * avatarUrl : String
     * 0-3天体现金额
     * hasWithdrawalAmount_0_3 : Int
     * 阅读金总量
     * integral : String
     * 微信昵称
     * nickName : String
     * 每日登录红包
     * todayLoginRedPacket : Int
     * 每日领取的一类金额总量
     * todayWithdrawalAmount_1 : Int
     * 每日领取的二类金额总量
     * todayWithdrawalAmount_2 : Int
     * 提现总量
     * totalWithdrawalAmount : Double
     * 用户userId
     * userId : Int
     */
    data class DataBean(
        val avatarUrl: String, val hasWithdrawalAmount_0_3: Int,
        var integral: String,
        val nickName: String, val todayLoginRedPacket: Int,
        val todayWithdrawalAmount_1: Int, val todayWithdrawalAmount_2: Int,
        val totalWithdrawalAmount: Double, val userId: Int, val h5OpenId: String
        , val alipayUserId: String, val payingUser: Int? = 0
        , val unlockPayMoney: Double, val payingUserMoney: Double
        , val alipayNickname: String, val alipayHeadimgurl: String
    ) {
        /**
         * Shows only the first nine fields; h5OpenId, payingUser, unlockPayMoney, payingUserMoney
         * and the Alipay fields are left out of the text.
         */
        override fun toString(): String {
            return "DataBean(avatarUrl='$avatarUrl', hasWithdrawalAmount_0_3=$hasWithdrawalAmount_0_3, integral='$integral', nickName='$nickName', todayLoginRedPacket=$todayLoginRedPacket, todayWithdrawalAmount_1=$todayWithdrawalAmount_1, todayWithdrawalAmount_2=$todayWithdrawalAmount_2, totalWithdrawalAmount=$totalWithdrawalAmount, userId=$userId)"
        }

    }


}
