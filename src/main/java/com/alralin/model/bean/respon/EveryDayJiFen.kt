/*
 * Holds a single points record from the response's data object, with advertiser details and point
 * amounts.
 */
package com.alralin.model.bean.respon

import com.alralin.model.BaseBean

class EveryDayJiFen : BaseBean() {
    var data: DataBean? = null

    /**
     * The property names serve as the JSON keys. integral and residueIntegral are held as strings,
     * while the id fields are Int.
     */
    class DataBean(
        var advertiserName: String,
        var advertising: Int,
        var advertisingId: Int,
        var createTime: String,
        var flowDirection: Int,   //1:激活  2:分享
        var id: Int,
        var integral: String,
        var residueIntegral: String,
        var title: String,
        var type: Int,
        var userId: Int
    ) {
        override fun toString(): String {
            return "DataBean(advertiserName='$advertiserName', advertising=$advertising, advertisingId=$advertisingId, createTime='$createTime', flowDirection=$flowDirection, id=$id, integral='$integral', residueIntegral='$residueIntegral', title='$title', type=$type, userId=$userId)"
        }
    }
}
