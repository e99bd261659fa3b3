/*
 * Lists StarPushBindDouyinModel entries as rows that show dyDouyinId. Dec adds a bottom offset per
 * row and is added once per RecyclerView. Each position gets its own view type.
 */
package com.alralin.mvvm.adapter.star_push

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.StarPushBindDouyinModel
import unnamed.getDp

class StarPushBindDouyinAdapter(data: MutableList<StarPushBindDouyinModel>?) :
    BaseAdapter<StarPushBindDouyinModel>(R.layout.item_star_push_bind_douyin, data) {

    val dpRight = 12.getDp()
    override fun convert(holder: BaseViewHolder?, item: StarPushBindDouyinModel?) {
        holder?.let { it ->
            item?.let { model ->
                it.itemView.findViewById<TextView>(R.id.tv_tab_name)?.text = model.dyDouyinId
            }
        }
    }

    private var selectPosition = 0
    fun setSelectPosition(selectPosition: Int) {
        this.selectPosition = selectPosition
        // Rebinds every row after the value is stored.
        notifyDataSetChanged()
    }

    inner class Dec :
        BaseRecyclerViewDec({ _, item ->
                item?.let {
                    // The bottom offset takes dpRight, which is the value of 12.getDp().
                    item.bottom = dpRight
                }
            }
        )

    val mDec by lazy { Dec() }
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Adding is skipped when any decoration already exists, so reattaching the adapter does
        // not stack a second offset.
        if (recyclerView.itemDecorationCount < 1) {
                        recyclerView.addItemDecoration(mDec)
                    }
    }

    override fun getDefItemViewType(position: Int): Int {
        // Position as view type means holders are never shared between positions.
        return position
    }
}
