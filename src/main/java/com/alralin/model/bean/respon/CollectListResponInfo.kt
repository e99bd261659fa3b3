/*
 * Models a JSON response that holds a list of collected playlets. The body's data object wraps a
 * rows array, and each element becomes a CollectItemInfo. Gson fills them through the
 * @SerializedName keys, so some properties are named unlike their JSON keys, such as playletId to
 * pId.
 */
package com.alralin.model.bean.respon

import com.google.gson.annotations.SerializedName
import com.alralin.model.BaseBean
import java.io.Serializable
import java.util.ArrayList

class CollectListResponInfo : BaseBean() {
    @SerializedName("data")
    var data: Rows? = null

    /**
     * topItem is lateinit, so reading it before deserialization has assigned it throws instead of
     * yielding null.
     */
    inner class Rows : Serializable {
        @SerializedName("rows")
        lateinit var topItem: ArrayList<CollectItemInfo>
    }

    override fun toString(): String {
        return "CollectListResponInfo(data=$data)"
    }

    /**
     * Every property is nullable with a null default, so a row that lacks any key still parses and
     * leaves that property null.
     */
    inner class CollectItemInfo : Serializable {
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
            return "CollectItemInfo(pId=$pId, cover=$cover, playletName=$playletName, desc=$desc, createTime=$createTime, classify=$classify, total=$total, currentNum=$currentNum, currentWatchNum=$currentWatchNum)"
        }

    }


}
