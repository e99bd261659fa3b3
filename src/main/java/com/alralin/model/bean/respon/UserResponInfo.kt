/*
 * Wraps a user profile in a response whose JSON keys are bound by Gson SerializedName annotations,
 * so field names can differ from the keys.
 */
package com.alralin.model.bean.respon

import com.google.gson.annotations.SerializedName
import com.alralin.model.BaseBean
import java.io.Serializable

class UserResponInfo : BaseBean() {
    @SerializedName("data")
    var data: UserInfo? = null
    override fun toString(): String {
        return "UserResponInfo(data=$data)"
    }

    /**
     * As an inner class it keeps a reference to its enclosing UserResponInfo, which Java
     * serialization writes along with it.
     */
    inner class UserInfo : Serializable {
        /**
         * The key id fills uId and nickName fills talentName, so look fields up by the annotation
         * value.
         */
        @SerializedName("id")
        var uId //用户ID
                : String? = null

        @SerializedName("nickName")
        var talentName //用户名称
                : String? = null

        @SerializedName("avatarUrl")
        var avatarUrl //头像url
                : String? = null

        @SerializedName("phone")
        var phone //手机号
                : String? = null

        /**
         * 用户级别0:免费会员 1：月会员 2：包年会员 3：幻影会员
         */
        @SerializedName("talentLevel")
        var talentLevel: Int? = null

        /**
         * 邀请码
         */
        @SerializedName("inviteCode")
        var inviteCode: String? = null

        /**
         * 定制化的邀请页面地址
         */
        @SerializedName("invitePageUrl")
        var invitePageUrl: String? = null
    }
}
