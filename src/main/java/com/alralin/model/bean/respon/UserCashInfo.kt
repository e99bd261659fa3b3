/*
 * Models a paged response: data holds rows of UserCashInfoDataItem plus total, current and
 * rowCount paging counters, mapped from JSON keys via Gson.
 */
package com.alralin.model.bean.respon

import com.google.gson.annotations.SerializedName
import com.alralin.model.BaseBean
import java.io.Serializable

class UserCashInfo : BaseBean() {
    @SerializedName("data")
    var data: UserCashInfoData? = null

    override fun toString(): String {
        return "UserCashInfo(data=$data)"
    }

    inner class UserCashInfoData : Serializable {
        @SerializedName("rows")
        lateinit var rows: ArrayList<UserCashInfoDataItem>

        @SerializedName("total")
        var total: Int? = null

        @SerializedName("current")
        var current: Int? = null

        @SerializedName("rowCount")
        var rowCount: Int? = null
    }


    /**
     * Without SerializedName, Gson matches each JSON key to the property name itself; remake,
     * nickName and openId are declared non-null with initial values.
     */
    inner class UserCashInfoDataItem : Serializable {

        var state: Int? = null

        var count: Double? = null

        var remake: String = ""

        var createTime: String? = null

        var nickName: String = ""

        var openId: String = ""

    }

}
