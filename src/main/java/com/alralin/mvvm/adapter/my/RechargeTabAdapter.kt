/*
 * Shows a list of strings as recharge tabs, where the item at selectPosition keeps full size and
 * every other item is drawn at 93% scale. The selection is set from outside through
 * setSelectPosition, which rebinds every row so the old and new tab both update.
 */
package com.alralin.mvvm.adapter.my

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import unnamed.getDp

class RechargeTabAdapter(data: MutableList<String>?) : BaseAdapter<String>(R.layout.item_recharge_tab, data) {
    private var selectPosition = 0

    override fun convert(holder: BaseViewHolder?, item: String?) {
        holder?.let { baseViewHolder ->
            item?.let { str ->
                if (selectPosition == baseViewHolder.bindingAdapterPosition) {
                    baseViewHolder.itemView.scaleX = 1f
                    baseViewHolder.itemView.scaleY = 1f
                } else {
                    // Unselected tabs shrink to 93%; view scale does not change layout size, so
                    // row spacing stays the same.
                    baseViewHolder.itemView.scaleX = 0.93f
                    baseViewHolder.itemView.scaleY = 0.93f
                }
            }
        }
    }

    /**
     * Any value that matches no row, such as -1, leaves every tab shrunk.
     */
    fun setSelectPosition(position: Int) {
        selectPosition = position
        notifyDataSetChanged()
    }

    /**
     * Right gap from getDp(12), applied to each item by Dec.
     */
    val dpRight = getDp(12)

    val mDec by lazy {
        Dec()
    }

    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        outRect?.run {
            right = dpRight
        }
    })

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
        }
    }
}
