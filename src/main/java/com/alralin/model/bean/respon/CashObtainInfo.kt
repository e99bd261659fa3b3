/*
 * Serializable bean mapped by Gson, where money may be null and the other fields default to 0 or
 * empty.
 */
package com.alralin.model.bean.respon

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CashObtainInfo : Serializable {
    @SerializedName("money")
    var money: String? = null

    @SerializedName("showStatus")
    var showStatus = 0

    @SerializedName("moneyDes")
    var moneyDes = ""
}
