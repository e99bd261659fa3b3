/*
 * Binds each CategoryInfo into an item_theatre_playlet_class row, putting its title in tv_name and
 * styling that label by the item's checked flag. The base adapter calls convert for each bound row
 * and reads checked again every time, so a change in selection shows only after the item is
 * updated and its row is rebound.
 */
package com.alralin.mvvm.adapter.theatre

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.ui.theatre.CategoryInfo

import unnamed.dp

class TheatrePlayletClassAdapter(mData: MutableList<CategoryInfo>?) : BaseAdapter<CategoryInfo>(R.layout.item_theatre_playlet_class, mData) {
    val dpBottom = 10.dp
    val dpRight = 10.dp//item右边距
    /**
     * Dec is built only on the first read of mDec, so each adapter holds at most one instance.
     */
    val mDec by lazy {
        Dec()
    }

    override fun convert(holder: BaseViewHolder?, item: CategoryInfo?) {
        // A null holder or item leaves the row exactly as it was last bound.
        if (holder != null && item != null) {
            holder.itemView.findViewById<TextView>(R.id.tv_name)?.text = item.title
            // Both branches set the background and the text colour, so a reused row never keeps
            // the look of the other state.
            if(item.checked){
                holder.itemView.findViewById<TextView>(R.id.tv_name)?.setBackgroundResource(R.drawable.shape_ec5c6b_ec5c6b_4dp)
                holder.itemView.findViewById<TextView>(R.id.tv_name)?.setTextColor(ColorUtils.getColor(com.tb.mob.R.color.white))
            }else{
                holder.itemView.findViewById<TextView>(R.id.tv_name).setBackgroundResource(R.drawable.shape_ececec_ececec_4dp)
                holder.itemView.findViewById<TextView>(R.id.tv_name)?.setTextColor(ColorUtils.getColor(R.color.color_aaaaaa))
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
        }
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    /**
     * Changes only the right edge of each row's offset rect, setting it to dpRight (10 dp).
     */
    inner class Dec : BaseRecyclerViewDec({ it, outRect ->
        outRect?.right = dpRight
    })


}
