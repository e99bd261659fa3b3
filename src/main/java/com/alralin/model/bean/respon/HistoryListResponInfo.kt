/*
 * Models a JSON response that holds a list of watch-history playlets. Its data object wraps a rows
 * array of HistoryItemInfo entries, which Gson fills by the @SerializedName keys. Some JSON keys
 * map to other names: synopsis becomes desc and episodeNum becomes total.
 */
package com.alralin.model.bean.respon

import com.google.gson.annotations.SerializedName
import com.alralin.model.BaseBean
import java.io.Serializable
import java.util.ArrayList

class HistoryListResponInfo : BaseBean() {
    @SerializedName("data")
    var data: Rows? = null

    /**
     * Read topItem only after a response that carried rows. As a lateinit property, touching it
     * while unassigned throws.
     */
    inner class Rows : Serializable {
        @SerializedName("rows")
        lateinit var topItem: ArrayList<HistoryItemInfo>
    }

    override fun toString(): String {
        return "HistoryListResponInfo(data=$data)"
    }

    /**
     * All fields default to null, so an entry that omits keys, for example currentWatchNum, still
     * parses and reports null there.
     */
    inner class HistoryItemInfo : Serializable {
        @SerializedName("playletId")
        var pId: Int? = null

        @SerializedName("cover")
        var cover: String? = null

        @SerializedName("playletName")
        var playletName: String? = null

        @SerializedName("synopsis")
        var desc: String? = null

        @SerializedName("createTime")
        var createTime: String? = null

        @SerializedName("classify")
        var classify: String? = null

        @SerializedName("episodeNum")
        var total: Int? = null

        @SerializedName("currentNum")
        var currentNum: Int? = null

        @SerializedName("currentWatchNum")
        var currentWatchNum: Int? = null

        override fun toString(): String {
            return "HistoryItemInfo(pId=$pId, cover=$cover, playletName=$playletName, desc=$desc, createTime=$createTime, classify=$classify, total=$total, currentNum=$currentNum, currentWatchNum=$currentWatchNum)"
        }

    }


}
