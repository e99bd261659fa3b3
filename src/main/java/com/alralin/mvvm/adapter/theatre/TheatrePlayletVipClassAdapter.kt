/*
 * Shows a row of VIP class tabs in which the tab at checkedPosition is highlighted. It gets a
 * filled background and white text, while every other tab gets a grey background and grey text.
 * setCheckedPosition moves the highlight and rebinds all rows, so the old and new tabs both
 * redraw.
 */
package com.alralin.mvvm.adapter.theatre

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.TheatreVipClassModel

import unnamed.getDp

class TheatrePlayletVipClassAdapter(data: MutableList<TheatreVipClassModel>) : BaseAdapter<TheatreVipClassModel>(
    R.layout.item_theatre_playlet_class, data
) {

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        if (recyclerView.getItemDecorationCount() < 1) {
        }
    }

    /**
     * Starts at 0, so the first tab is highlighted before any selection is made.
     */
    private var checkedPosition = 0

    override fun convert(holder: BaseViewHolder?, item: TheatreVipClassModel?) {
        if (null != holder && null != item) {
            holder.itemView.findViewById<TextView?>(R.id.tv_name)?.setText(item.name)

            // The adapter position is compared, not the item, so the highlight stays on a position
            // even if the list contents change.
            if (checkedPosition == holder.bindingAdapterPosition) {
                holder.itemView.findViewById<TextView?>(R.id.tv_name)?.setBackgroundResource(R.drawable.shape_ec5c6b_ec5c6b_4dp)
                holder.itemView.findViewById<TextView?>(R.id.tv_name)?.setTextColor(ColorUtils.getColor(com.tb.mob.R.color.white))
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_name).setBackgroundResource(R.drawable.shape_ececec_ececec_4dp)
                holder.itemView.findViewById<TextView?>(R.id.tv_name)?.setTextColor(ColorUtils.getColor(R.color.color_aaaaaa))
            }
        }
    }

    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        // A full refresh is used because the previously checked row is not remembered, and both it
        // and the new row must redraw.
        notifyDataSetChanged()
    }

    /**
     * One view type per position means recycled views are only reused at the same position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    val mDec by lazy { Dec() }

    val dpBottom = 10.getDp()
    val dpRight = 10.getDp()

    // Adds right spacing after each item
    inner class Dec : BaseRecyclerViewDec({ position, outRect -> outRect?.right = dpRight }) {
    }
}
