/*
 * Shows a membership-tier label for each QmRankCheckBean by mapping its qmRank code in
 * getTypeString. It also supplies a lazily created item decoration that adds bottom spacing.
 */
package com.alralin.mvvm.adapter.my

import android.graphics.Rect
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.QmRankCheckBean

import unnamed.getDp

class QmRankCheckAdapter(data: MutableList<QmRankCheckBean>?) :
    BaseAdapter<QmRankCheckBean>(R.layout.item_qmrank_check, data) {
    /**
     * Both offsets are computed once, when the adapter is constructed.
     */
    val dpBottom  = getDp(12)
    val dpRight = getDp(10)

    override fun convert(holder: BaseViewHolder?, item: QmRankCheckBean?) {
        if (holder == null || item == null) return
        holder.itemView.findViewById<TextView>(R.id.tv_title)?.text = getTypeString(item.qmRank)

    }

    /**
     * Codes 1, 2 and 3 map to named tiers; null or any other value gives the ordinary-member
     * label.
     */
    private fun getTypeString(type: Int?): String {
        return when (type) {
            1 -> {
                "王者会员"
            }

            2 -> {
                "钻石会员"
            }

            3 -> {
                "金牌会员"
            }

            else -> {
                "普通会员"
            }
        }
    }

    /**
     * It is declared inner so the lambda can read the adapter's dpBottom. Only the bottom offset
     * is set, index is ignored, and a null outRect is left untouched.
     */
    inner class Dec : BaseRecyclerViewDec({ index, outRect: Rect? ->
        outRect?.bottom = dpBottom
    })


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    /**
     * Created on first access, one instance per adapter.
     */
    val mDec by lazy { Dec() }



}
