/*
 * Models a login response whose data holds a LoginUserInfo, filled from JSON through Gson
 * SerializedName keys; both classes override toString to print every field.
 */
package com.alralin.model.bean.respon

import com.google.gson.annotations.SerializedName
import com.alralin.model.BaseBean
import java.io.Serializable

class LoginResponInfo : BaseBean() {
    @SerializedName("data")
    var data: LoginUserInfo? = null

    override fun toString(): String {
        return "LoginResponInfo(data=$data)"
    }


    inner class LoginUserInfo : Serializable {
        /**
         * Keys and property names differ here: the userId key fills uId and phone fills uPhone,
         * and any key missing from the JSON leaves its field null.
         */
        @SerializedName("userId")
        var uId: String? = null
        @SerializedName("phone")
        var uPhone: String? = null
        /**
         * isRealName, isSetPassword and isRegister arrive as nullable Int values, not Boolean.
         */
        @SerializedName("isRealName")
        var isRealName: Int? = null
        @SerializedName("isSetPassword")
        var isSetPassword: Int? = null
        @SerializedName("isRegister")
        var isRegister: Int? = null
        @SerializedName("sessionId")
        var sessionId: String? = null

        override fun toString(): String {
            return "LoginUserInfo(uId=$uId, uPhone=$uPhone, isRealName=$isRealName, isSetPassword=$isSetPassword, isRegister=$isRegister, sessionId=$sessionId)"
        }


    }
}
