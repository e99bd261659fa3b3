/*
 * Shows a list of string tabs, coloring the tab at selectPosition with color_ec5c6b and all others
 * with color_333333. setSelectPosition moves the highlight by rebinding every row. Dec can supply
 * a right offset between tabs.
 */
package com.alralin.mvvm.adapter.star_push

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import unnamed.getDp

class StarPushClassAndPlatformAdapter(data: MutableList<String>?) :
    BaseAdapter<String>(R.layout.item_star_push_class_and_platform, data) {

    val dpRight = 8.getDp()
    override fun convert(holder: BaseViewHolder?, item: String?) {
        holder?.let { it ->
            item?.let { tab ->
                it.itemView.findViewById<TextView>(R.id.tv_tab_default)?.text = tab
                // Both branches set a color because holders here are recycled across positions, so
                // a row must not keep a highlight from earlier data. For example, after
                // setSelectPosition(2), only the row at adapter position 2 gets color_ec5c6b.
                if (it.bindingAdapterPosition == selectPosition) {
                    it.itemView.findViewById<TextView>(R.id.tv_tab_default)?.setTextColor(
                        ColorUtils.getColor(
                            R.color.color_ec5c6b
                        )
                    )
                } else {
                    it.itemView.findViewById<TextView>(R.id.tv_tab_default)?.setTextColor(
                        ColorUtils.getColor(
                            R.color.color_333333
                        )
                    )
                }
            }
        }
    }

    /**
     * It starts at 0, so the first tab is highlighted before any call.
     */
    private var selectPosition = 0
    private var isPositive = true
    fun setSelectPosition(selectPosition: Int) {
        this.selectPosition = selectPosition
        notifyDataSetChanged()
    }

    inner class Dec :
        BaseRecyclerViewDec({ _, item ->
                item?.let {
                    // This gives a right offset of 8.getDp() between tabs.
                    item.right = dpRight
                }
            }
        )

    /**
     * Dec is built only on first access.
     */
    val mDec by lazy { Dec() }
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
        }
    }
}
