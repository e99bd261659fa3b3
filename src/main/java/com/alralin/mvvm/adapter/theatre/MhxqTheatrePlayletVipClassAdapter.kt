/*
 * Shows a row of category names in which one position is highlighted. setCheckedPosition stores
 * the index and redraws every row. convert compares each holder's adapter position with that index
 * to choose the highlighted or plain style.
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

class MhxqTheatrePlayletVipClassAdapter(data: List<TheatreVipClassModel>?) :
    BaseAdapter<TheatreVipClassModel>(R.layout.item_mhxq_theatre_playlet_class, data) {

    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted until
     * setCheckedPosition is called.
     */
    private var checkedPosition = 0
    val dpBottom: Int = 10.getDp()
    val dpRight: Int = 10.getDp()
    val mDec by lazy { Dec() }

    fun setCheckedPosition(position: Int) {
        this.checkedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder?, item: TheatreVipClassModel?) {
        if (holder != null && item != null) {
            holder.itemView.findViewById<TextView>(R.id.tv_name)?.text = item.name
            // Both branches set the background and the text color, so a rebound holder never keeps
            // the other style. After setCheckedPosition(2), row 2 turns gradient with white text
            // and the old row returns to the plain drawable with gray text.
            if (checkedPosition == holder.bindingAdapterPosition) {
                holder.itemView.findViewById<TextView>(R.id.tv_name)
                    ?.setBackgroundResource(R.drawable.gradient_b2086d_3e0f6c_20dp)
                holder.itemView.findViewById<TextView>(R.id.tv_name)
                    ?.setTextColor(ColorUtils.getColor(com.apm.applog.R.color.white))
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_name)
                    .setBackgroundResource(R.drawable.shape_20p_ffffff_ffffff_16dp)
                holder.itemView.findViewById<TextView>(R.id.tv_name)
                    ?.setTextColor(ColorUtils.getColor(R.color.color_aaaaaa))
            }
        }
    }

    /**
     * Decoration that sets a right offset of dpRight on each item.
     */
    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        outRect?.right = dpRight
    })

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
        }
    }

    /**
     * Returning the position gives every position its own view type, so a holder is only reused
     * for the same position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
