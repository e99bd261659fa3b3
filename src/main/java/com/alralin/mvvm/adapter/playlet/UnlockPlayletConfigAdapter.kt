/*
 * Turns a list of unlock options into labelled rows and adds spacing with an item decoration. The
 * row at adapter position 0 always shows the watch-video label, whatever its item holds. Each
 * later row builds its label from the item's amount, formatted by DataUtils, with either the
 * episode count or whole-series wording, depending on allFlag.
 */
package com.alralin.mvvm.adapter.playlet

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.UnlockPlayletConfigBean

import unnamed.getDp

class UnlockPlayletConfigAdapter(data: MutableList<UnlockPlayletConfigBean?>?) : BaseAdapter<UnlockPlayletConfigBean?>(R.layout.item_unlock_playet_config, data) {

    val dpRight = 10.getDp()

    override fun convert(holder: BaseViewHolder?, item: UnlockPlayletConfigBean?) {
        if (holder == null || item == null) return

        if (holder.bindingAdapterPosition == 0) {
            holder.itemView.findViewById<TextView>(R.id.tv_config_name)?.text = "观看视频解锁"
        } else {
            // Only allFlag values 0 and 1 set text; any other value leaves whatever text the
            // reused row view already shows.
            if (item.allFlag == 0) {
                holder.itemView.findViewById<TextView>(R.id.tv_config_name)?.text = "${DataUtils.formatNumber(item.amount)}元解锁${item.number}集"
            } else if (item.allFlag == 1) {
                holder.itemView.findViewById<TextView>(R.id.tv_config_name)?.text = "${DataUtils.formatNumber(item.amount)}元解锁本剧"
            }
        }
    }

    val mDec by lazy {
        Dec()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The decoration is added only while the list has none, so attaching again doesn't add a
        // second copy of the offsets.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    inner class Dec : BaseRecyclerViewDec({ index, outRect ->
        outRect?.run {
            // Even indices (0, 2, 4 …) get dpRight as their right inset; odd indices get no right
            // inset here.
            if (index % 2 == 0) {
                // 偶数
                right = dpRight
            }
        }
    })
}
