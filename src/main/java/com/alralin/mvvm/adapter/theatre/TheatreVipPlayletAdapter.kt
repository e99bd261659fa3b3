/*
 * Binds playlet rows in a list: each row shows name, synopsis, an episode status label and a
 * Fresco cover image loaded from the CDN base plus the item's cover path. The status label
 * compares the current episode count with the total. Each position gets its own view type. An
 * inner decoration class sets a right offset on each item.
 */
package com.alralin.mvvm.adapter.theatre

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.PlayletInfoModel
import unnamed.getDp

class TheatreVipPlayletAdapter(data: MutableList<PlayletInfoModel>?) :
    BaseAdapter<PlayletInfoModel>(R.layout.item_theatre_vip_playlet, data) {

    val dpBottom = 10.getDp()
    val dpRight = 10.getDp()

    /**
     * Created on first access only; the attach hook below never adds it to the list.
     */
    val mDec: Dec by lazy {
        Dec()
    }

    override fun convert(helper: BaseViewHolder?, item: PlayletInfoModel?) {
        if (helper == null || item == null) {
            return
        }
        helper.itemView.findViewById<TextView?>(R.id.tv_juming)?.text = item.playletName
        helper.itemView.findViewById<TextView?>(R.id.tv_desc)?.text = item.synopsis
        // A null current count counts as 0, and a null total counts as 0, so with both null the
        // row reads as finished with zero episodes.
        val current = item.currentNum?.toInt() ?: 0
        val total = item.episodeNum ?: 0
        // For example, current 12 of total 40 shows the "updating" label, while 40 of 40 (or 41 of
        // 40) shows the total, "全40集/已完结".
        if (current < total) {
            helper.itemView.findViewById<TextView?>(R.id.tv_current_num)?.text = "更新中"
        } else {
            helper.itemView.findViewById<TextView?>(R.id.tv_current_num)?.text = "全$total" + "集/已完结"
        }

        // The CDN base from LocalCacheUtil is prepended to the cover path with no check for an
        // existing scheme.
        ImageManager.getInstance()
            .loadForFresco(
                LocalCacheUtil.getCdnUrl() + item.cover,
                helper.itemView.findViewById<SimpleDraweeView>(R.id.iv_fengmian)
            )
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
        }
    }

    /**
     * Returning the position makes each row its own view type, so a holder built for one position
     * is only reused for that same position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    /**
     * Sets the right edge of every item's rect to dpRight (10 through getDp), whatever the
     * position; a null rect is left alone.
     */
    inner class Dec : BaseRecyclerViewDec({ position, rect ->
        rect?.right = dpRight
    })
}
