/*
 * Models a user's membership and payment-account details as a response: the outer class holds one
 * nullable DataBean. DataBean keeps every value as a mutable String, including days, prices and
 * vipStatus, so callers must parse numbers and compare status codes as text. Being a plain class,
 * not a data class, it compares by identity.
 */
package com.alralin.model.bean.respon

import com.alralin.model.BaseBean

class UserInfoV2 : BaseBean() {
    /**
     * Stays null unless assigned, so code that reads membership data must check it first.
     */
    var data: DataBean? = null

    /**
     * id : 402881e86f518550016f518e66820011
     *  "typeInfo": "3、支付后续费月卡，按照自然月（1个月）扣费第二个月自动续费1单价20元",
     * typeName : 按月订阅
     * typePrice : 30.00
     *  */
    class DataBean(
        //支付宝账号
        var alipay: String,
        //支付宝姓名
        var alipayname: String,
        //微信昵称
        var wxName: String,
        //微信大头像
        var wxHeadimgurl: String,
        /**
         * days : 30
         */
        var days: String,
        var id: String,
        //高级会员介绍
        var interestInfo: String,
        /**
         * interestName : 自己喜欢的标题
         * interestPic : 自己喜欢的图
         */
        var interestName: String,
        var interestPic: String,
        var originPrice: String,
        var preferentialFlag: String,
        var typeEndTime: String,
        var typeInfo: String,
        var typeName: String,
        var typePrice: String,
        var typeSort: String,
        var typeStartTime: String,
        var typeStatus: String,
        /**用单次购卡按时长付费会员类型 1：银牌会员 2：金牌会员 0：非会员
         * vipStatus「0：不是付费\1：银\2：金*/
        var vipStatus: String,

        //会员到期时间（格式化后的会员到期时间）
        var vipExpiresTime:String,

        ) {
        /**
         * Omits wxName, wxHeadimgurl, vipStatus and vipExpiresTime, so a logged instance shows
         * neither membership level nor expiry time.
         */
        override fun toString(): String {
            return "DataBean(alipay='$alipay', alipayname='$alipayname', days='$days', id='$id', interestInfo='$interestInfo', interestName='$interestName', interestPic='$interestPic', originPrice='$originPrice', preferentialFlag='$preferentialFlag', typeEndTime='$typeEndTime', typeInfo='$typeInfo', typeName='$typeName', typePrice='$typePrice', typeSort='$typeSort', typeStartTime='$typeStartTime', typeStatus='$typeStatus')"
        }
    }
}
