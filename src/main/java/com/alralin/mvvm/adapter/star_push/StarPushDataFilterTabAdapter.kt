/*
 * Binds string labels into filter tabs and adds dpRight of right-hand spacing between them through
 * one decoration. setSelectPosition records the chosen index and sort direction together, then
 * rebinds every row.
 */
package com.alralin.mvvm.adapter.star_push

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R

import unnamed.getDp

class StarPushDataFilterTabAdapter(data: MutableList<String>?) :
    BaseAdapter<String>(
        R.layout.item_star_push_data_filter_tab,
        data
    ) {

    private var selectPosition = 0
    private var isPositive = true

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper ?: return
        // A null holder or label leaves the row untouched.
        item ?: return
        helper.itemView.findViewById<TextView>(R.id.tv_tab_default)?.text = item
    }

    /**
     * Both values are updated before the single rebind, so rows never redraw with the index from
     * one call and the direction from another.
     */
    fun setSelectPosition(selectPosition: Int, sort: Boolean) {
        this.selectPosition = selectPosition
        this.isPositive = sort
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    val dpRight = 8.getDp()

    val mDec: Dec by lazy { Dec() }

    inner class Dec : BaseRecyclerViewDec({ _, item ->
        item?.right = dpRight
    })
}
