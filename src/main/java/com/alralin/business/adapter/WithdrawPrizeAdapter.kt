/*
 * Shows prize images in item_withdraw_prize rows through the lib_core BaseAdapter and highlights
 * at most one row. The highlighted row is tracked by checkedPosition: onChecked stores a new
 * position and redraws every row, and convert compares each row against it.
 */
package com.alralin.business.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.WithdrawPrizeBean

class WithdrawPrizeAdapter(data: MutableList<WithdrawPrizeBean>?) : BaseAdapter<WithdrawPrizeBean>(R.layout.item_withdraw_prize, data) {
    /**
     * -1 selects nothing, because no adapter position equals -1.
     */
    private var checkedPosition=-1
    override fun convert(holder: BaseViewHolder?, item: WithdrawPrizeBean?) {
        if (holder != null && item != null) {
            val imgurl = LocalCacheUtil.getCdnUrl() + item.pic
            ImageManager.getInstance()
                .load(imgurl, holder.itemView.findViewById<ImageView>(R.id.iv_prize))
            // The selected state is set both ways, so a recycled row loses a stale highlight.
            holder.itemView.isSelected = holder.adapterPosition == checkedPosition
        }
    }
    /**
     * A full refresh rebinds every row against the new position; for example, onChecked(2) after
     * onChecked(0) leaves only row 2 selected.
     */
    fun onChecked(position: Int) {
        this.checkedPosition = position
        notifyDataSetChanged()
    }
}
