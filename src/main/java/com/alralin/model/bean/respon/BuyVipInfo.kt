/*
 * Response bean whose nullable data describes one VIP offer. It holds pricing, a validity window,
 * benefit text and image, status flags and alipay fields, all as strings.
 */
package com.alralin.model.bean.respon

import com.alralin.model.BaseBean

class BuyVipInfo : BaseBean() {
    var data: DataBean? = null

    /**
     * Numeric-looking fields such as days, id, the prices and typeSort are strings, so they need
     * parsing before any arithmetic or ordering.
     */
    class DataBean(
        var alipay: String,
        var alipayname: String,
        var days: String,
        var id: String,
        var interestInfo: String,
        var interestName: String,
        var interestPic: String,
        var originPrice: String,
        /*优惠标识*/
        var preferentialFlag: String,
        var typeEndTime: String,
        var typeInfo: String,
        var typeName: String,
        var typePrice: String,
        var typeSort: String,
        var typeStartTime: String,
        var typeStatus: String,
        var vipStatus: String
    ){
        /**
         * Prints every constructor field except vipStatus.
         */
        override fun toString(): String {
            return "DataBean(alipay='$alipay', alipayname='$alipayname', days='$days', " +
                    "id='$id', interestInfo='$interestInfo', interestName='$interestName', " +
                    "interestPic='$interestPic', originPrice='$originPrice', " +
                    "preferentialFlag='$preferentialFlag', typeEndTime='$typeEndTime', " +
                    "typeInfo='$typeInfo', typeName='$typeName', typePrice='$typePrice', " +
                    "typeSort='$typeSort', typeStartTime='$typeStartTime', " +
                    "typeStatus='$typeStatus')"
        }
    }
}
