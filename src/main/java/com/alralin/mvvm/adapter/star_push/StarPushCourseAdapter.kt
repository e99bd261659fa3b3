/*
 * Binds each StarPushCourseModel's name into a tab row. Once the adapter is attached, it adds a
 * decoration that puts dpRight below every item. The view type equals the position, and
 * setSelectPosition forces a full rebind.
 */
package com.alralin.mvvm.adapter.star_push

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.StarPushCourseModel

import unnamed.getDp

class StarPushCourseAdapter(data: MutableList<StarPushCourseModel>?) :
    BaseAdapter<StarPushCourseModel>(
        R.layout.item_star_push_bind_douyin,
        data
    ) {

    // Every position gets its own view type
    override fun getDefItemViewType(position: Int): Int {
        // Holders are pooled per view type, so a bound row is only reused for the same position.
        return position
    }

    private var selectPosition = 0

    override fun convert(helper: BaseViewHolder?, item: StarPushCourseModel?) {
        helper ?: return
        item ?: return
        helper.itemView.findViewById<TextView>(R.id.tv_tab_name)?.text = item.name
    }
    fun setSelectPosition(selectPosition: Int) {
        this.selectPosition = selectPosition
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Adds the decoration only while the list has none, so reattaching the adapter does not
        // stack a second spacing.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    val dpRight = 12.getDp()

    val mDec: Dec by lazy { Dec() }

    inner class Dec : BaseRecyclerViewDec({ _, item ->
        item?.bottom = dpRight
    })
}
