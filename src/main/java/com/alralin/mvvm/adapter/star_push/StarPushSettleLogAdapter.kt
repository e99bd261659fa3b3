/*
 * Lists settlement log groups: each row shows a date title above a nested vertical list of the
 * group's entries, shown by a StarPushSettleLogChildAdapter. The outer rows get a bottom gap from
 * mDec, which is added on attach only when the RecyclerView has no decorations yet.
 */
package com.alralin.mvvm.adapter.star_push

import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.StarWithdrawLogItemModel

import unnamed.dp

/**
 * 星推结算数据源适配器
 */
class StarPushSettleLogAdapter(
    data: MutableList<StarWithdrawLogItemModel?>?,
) : BaseAdapter<StarWithdrawLogItemModel?>(
    R.layout.item_star_push_settle_log,
    data
) {

    /**
     * Bottom inset that Dec applies to each outer row.
     */
    val dp_bottom = 12.dp
    val mDec: Dec by lazy { Dec() }

    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        outRect?.bottom = dp_bottom
    })

    override fun convert(holder: BaseViewHolder?, item: StarWithdrawLogItemModel?) {
        // A null holder or item skips binding entirely.
        if(holder == null || item == null) return
        holder.itemView.findViewById<TextView?>(R.id.tv_withdraw_title)?.text = item.date
        // A fresh layout manager and child adapter are made on every bind and set on the nested
        // list. A recycled row therefore never shows the entries of the group it held before.
        val linearLayoutManager = LinearLayoutManager(context)
        val starPushSettleLogChildAdapter = StarPushSettleLogChildAdapter(null)
        holder.itemView.findViewById<RecyclerView?>(R.id.rv_log)?.layoutManager = linearLayoutManager
        holder.itemView.findViewById<RecyclerView?>(R.id.rv_log)?.adapter = starPushSettleLogChildAdapter
        // The entries are handed to the child adapter after it is attached to the nested list.
        starPushSettleLogChildAdapter.setList(item.data)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The guard keeps repeated attaches from adding the gap more than once.
        if(recyclerView.itemDecorationCount < 1){
            recyclerView.addItemDecoration(mDec)
        }
    }
}
