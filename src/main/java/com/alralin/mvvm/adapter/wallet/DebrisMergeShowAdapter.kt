/*
 * Binds MyDebrisModel items into DebrisMergeShowItemView rows and passes each row's check callback
 * to onCheckDebris1 as that row's adapter position. When first attached to a RecyclerView it adds
 * one spacing decoration that pads every item on the right and bottom by the dp values in dpRight
 * and dpBottom.
 */
package com.alralin.mvvm.adapter.wallet

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.MyDebrisModel
import com.alralin.mvvm.ui.my.view.DebrisMergeShowItemView
import unnamed.getDp

/**
 * 描述：碎片已合成韵脚列表
 */
class DebrisMergeShowAdapter(data: MutableList<MyDebrisModel>?) :
    BaseAdapter<MyDebrisModel>(R.layout.item_debris_merge_show, data) {
    val dpBottom = getDp(10)
    val dpRight = getDp(12)

    //每个位置使用独立的视图类型
    override fun getDefItemViewType(position: Int): Int {
        // Returning the position gives every row its own view type, so a holder is never reused
        // for a different position.
        return position
    }

    var onCheckDebris1: ((Int) -> Unit)? = null

    override fun convert(holder: BaseViewHolder?, item: MyDebrisModel?) {
        if (holder == null || item == null)
            return

        holder.itemView.findViewById<DebrisMergeShowItemView>(R.id.layout_debris)
            ?.setDebrisMergeShow(item)

        holder.itemView.findViewById<DebrisMergeShowItemView>(R.id.layout_debris)
            ?.onCheckDebris = {
                onCheckDebris1?.invoke(holder.bindingAdapterPosition)
            }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The decoration is added only when the list has none, so attaching the adapter again does
        // not stack padding.
        if (recyclerView.itemDecorationCount < 1)
            recyclerView.addItemDecoration(mDec)
    }

    inner class Dec : BaseRecyclerViewDec({ v, outRect ->
        outRect?.run {
            right = dpRight
            bottom = dpBottom
        }
    })

    val mDec by lazy { Dec() }
}
