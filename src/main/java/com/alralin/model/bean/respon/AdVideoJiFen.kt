/*
 * Response bean whose nullable data holds a single record of integral amounts, kept as strings,
 * together with a day count, a type, ids and a creation time.
 */
package com.alralin.model.bean.respon

import com.alralin.model.BaseBean

class AdVideoJiFen : BaseBean() {
    var data: DataBean? = null

    class DataBean(
        var createTime: String,
        var days: Int,
        var id: Int,
        var rewardIntegral: String,
        /**
         * 该日签到积分
         */
        var signIntegral: String,
        /**
         * 当前总积分
         */
        var totalIntegral: String,
        var type: Int,
        var userId: Int,
        var integral: String
    ) {
        /**
         * Lists all nine constructor fields, with integral placed first.
         */
        override fun toString(): String {
            return "DataBean(integral='$integral'," +
                    "createTime='$createTime', days=$days, " +
                    "id=$id, rewardIntegral='$rewardIntegral', " +
                    "signIntegral='$signIntegral', totalIntegral='$totalIntegral', " +
                    "type=$type, userId=$userId)"
        }
    }
}
