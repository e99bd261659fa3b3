/*
 * Binds video membership offers as rows with gradient-tinted price text and a struck-through old
 * price, and marks one row as checked through its background. setCheckedPosition stores the chosen
 * index and rebinds all rows. convert compares that index with each holder's binding position to
 * pick the checked or unchecked drawable. An inner decoration adds a right offset to every item
 * and is built on first use of mDec.
 */
package com.alralin.mvvm.adapter.home

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.VipVideoMemberModel

import unnamed.getDp

class VipVideoMemberAdapter(data: MutableList<VipVideoMemberModel>?) : BaseAdapter<VipVideoMemberModel>(R.layout.item_vip_video_member, data) {

    val dpBottom = 10.getDp()
    val dpRight = 10.getDp()

    /**
     * Starts at 0, so the first row shows as checked until setCheckedPosition is called.
     */
    private var checkedPosition = 0

    override fun getDefItemViewType(position: Int): Int {
        return position
    }


    override fun convert(holder: BaseViewHolder?, item: VipVideoMemberModel?) {
        if (holder != null && item != null) {

            TextUtil.setTextViewGradientColorHorizontal(holder.itemView.findViewById<TextView>(R.id.tv_price_unit),
                ColorUtils.getColor(R.color.color_f9d9c1),
                ColorUtils.getColor(R.color.color_c760cc)
            )
            TextUtil.setTextViewGradientColorHorizontal(holder.itemView.findViewById<TextView>(R.id.tv_price),
                ColorUtils.getColor(R.color.color_f9d9c1),
                ColorUtils.getColor(R.color.color_c760cc)
            )

            TextUtil.setTextViewMiddleLine(holder.itemView.findViewById<TextView>(R.id.tv_old_price))

            // Both branches set a background so that a rebound row drops its old state; for
            // example, after setCheckedPosition(2), row 2 gets the check drawable and row 0 the
            // unchecked one.
            if (checkedPosition == holder.bindingAdapterPosition){
                holder.itemView.setBackgroundResource(R.drawable.ic_vip_video_member_check)
            } else {
                holder.itemView.setBackgroundResource(R.drawable.ic_vip_video_member_uncheck)
            }

        }
    }


    fun setCheckedPosition(position: Int){
        this.checkedPosition = position
        notifyItemRangeChanged(0, itemCount)

    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1){
            // The decoration is not attached for this list
        }
    }


    inner class Dec: BaseRecyclerViewDec({position, outRect ->
        outRect?.run {
            right = dpRight
        }
    }){


    }

    val mDec by lazy { Dec() }

}
