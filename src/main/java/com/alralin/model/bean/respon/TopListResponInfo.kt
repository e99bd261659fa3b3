/*
 * Models a ranked list response: data holds a Rows object whose rows array becomes a list of
 * TopItemInfo entries, each bound to JSON keys through Gson SerializedName.
 */
package com.alralin.model.bean.respon

import com.google.gson.annotations.SerializedName
import com.alralin.model.BaseBean
import java.io.Serializable

class TopListResponInfo : BaseBean() {
    @SerializedName("data")
    var data: Rows? = null

    override fun toString(): String {
        return "TopListResponInfo(data=$data)"
    }


    inner class Rows : Serializable {
        /**
         * Declared lateinit, so reading topItem before anything assigned it throws
         * UninitializedPropertyAccessException instead of yielding null.
         */
        @SerializedName("rows")
        lateinit var topItem: ArrayList<TopItemInfo>
    }


    inner class TopItemInfo : Serializable {

        /**
         * Several keys are renamed on the Kotlin side: playletId fills pId, synopsis fills desc
         * and episodeNum fills total.
         */
        @SerializedName("playletId")
        var pId: Int? = null
        @SerializedName("currentWatchNum")
        var currentWatchNum: Int? = null

        @SerializedName("cover")
        var cover: String? = null

        @SerializedName("playletName")
        var playletName: String? = null

        @SerializedName("synopsis")
        var desc: String? = null

        @SerializedName("createTime")
        var createTime: String? = null

        @SerializedName("episodeNum")
        var total: Int? = null

        @SerializedName("currentNum")
        var currentNum: Int? = null

        override fun toString(): String {
            return "TopItemInfo(pId=$pId, cover=$cover, playletName=$playletName, desc=$desc, createTime=$createTime, total=$total, currentNum=$currentNum, currentWatchNum=$currentWatchNum)"
        }
    }
}
