/*
 * Renders each outer item, itself a list of MyCategoryBean, as a nested four-column grid. On every
 * bind, convert gives the row's inner RecyclerView a new GridLayoutManager and a new
 * MyCategoryChildAdapter built from that item's list. Position-based view types keep the holders
 * of different rows apart.
 */
package com.alralin.mvvm.adapter.my

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.MyCategoryBean

import unnamed.getDp

class MyCategoryAdapter(data: MutableList<List<MyCategoryBean>>?) :
    BaseAdapter<List<MyCategoryBean>>(R.layout.item_my_category, data) {

    /**
     * 获取默认的itemViewType
     */
    override fun getDefItemViewType(position: Int): Int {
        // Each outer row has a unique view type, so a holder and its inner grid are reused only
        // for the same position.
        return position
    }

    override fun convert(holder: BaseViewHolder?, item: List<MyCategoryBean>?) {
        if (holder != null && item != null) {

            // Because the manager and adapter are rebuilt on every bind, no state from an earlier
            // binding survives. toMutableList copies the beans, so the child adapter gets its own
            // list. With six beans, the grid shows four in the first line and two in the second.
            val rvCategory = holder.itemView.findViewById<RecyclerView>(R.id.rv_category)
            // 创建一个 GridLayoutManager，每行显示 4 个 item
            val layoutManager = GridLayoutManager(context, 4)
            // 设置 LayoutManager 给 RecyclerView
            rvCategory?.layoutManager = layoutManager

            // 创建一个 Adapter 实例
            val adapter = MyCategoryChildAdapter(item.toMutableList())
            // 设置 Adapter 给 RecyclerView
            rvCategory?.adapter = adapter
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
        }
    }

    val dpBottom = getDp(10)

    val dpRight = getDp(10)

    val mDec by lazy { Dec() }
    /**
     * The lambda sets each item's right offset to dpRight, which is getDp(10).
     */
    inner class Dec : BaseRecyclerViewDec({ _, outRect ->
        outRect?.right = dpRight
    })
}
