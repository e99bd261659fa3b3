/*
 * Shows theatre tabs in a RecyclerView and styles each tab's name as selected or unselected from
 * the item's own isSelect flag. The lazy Dec decoration adds 12 dp of right and bottom spacing. It
 * is attached in onAttachedToRecyclerView only when the list has no decoration yet.
 * setSelectPosition stores an index and rebinds every row.
 */
package com.alralin.mvvm.adapter.star_push

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.StarPushTheatreModel
import unnamed.getDp

class StarPushTheaterSelectTabAdapter(data: MutableList<StarPushTheatreModel>?) : BaseAdapter<StarPushTheatreModel>(R.layout.item_star_push_theatre_select_tab, data) {

    /**
     * Pixel value of 12 dp, used for both the right and the bottom offsets.
     */
    val dpRight = 12.getDp()
    private var selectPosition: Int = 0

    override fun convert(holder: BaseViewHolder?, item: StarPushTheatreModel?) {
        if (holder == null || item == null) return
        holder.itemView.findViewById<TextView>(R.id.tv_tab_name)?.setText(item.name)
        // Only an explicit true counts as selected, so false and null both get the gray style.
        if (item.isSelect == true) {
            holder.itemView.findViewById<TextView>(R.id.tv_tab_name)?.setTextColor(ColorUtils.getColor(com.dalvoza.video.R.color.color_ed3921))
            holder.itemView.findViewById<TextView>(R.id.tv_tab_name)?.setBackgroundResource(R.drawable.shape_ed3921_ffffff_4dp_w)
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_tab_name)?.setTextColor(ColorUtils.getColor(R.color.color_aaaaaa))
            holder.itemView.findViewById<TextView>(R.id.tv_tab_name)?.setBackgroundResource(R.drawable.shape_ececec_ececec_4dp)
        }

    }


    val mDec by lazy { Dec() }

    inner class Dec : BaseRecyclerViewDec({ position, rect ->
        rect?.let {
            it.right = dpRight
            it.bottom = dpRight
        }
    }) {

    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Skips adding when the list already has any decoration, so reattaching does not stack
        // spacing.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * Returning the position gives every row its own view type, so holders are never shared
     * between positions.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    fun setSelectPosition(position: Int) {
        selectPosition = position
        // Rebinds all rows, and convert styles each one from the item's isSelect flag.
        notifyDataSetChanged()
    }
}
