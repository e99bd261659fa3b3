/*
 * Binds search-result playlet rows with the name, synopsis, episode status and a cover loaded
 * through Fresco. The cover URL is always the cached CDN prefix followed by item.cover, with no
 * check for absolute URLs.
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

class TheatreSearchPlayletAdapter(data: List<PlayletInfoModel>?) :
    BaseAdapter<PlayletInfoModel>(R.layout.item_theatre_search_playlet, data) {

    val dpBottom: Int = 10.getDp()
    val dpRight: Int = 10.getDp()
    val mDec by lazy { Dec() }

    override fun convert(holder: BaseViewHolder?, item: PlayletInfoModel?) {
        if (holder != null && item != null) {
            holder.itemView.findViewById<TextView>(R.id.tv_juming)?.text = item.playletName
            holder.itemView.findViewById<TextView>(R.id.tv_desc)?.text = item.synopsis
            // A null count becomes 0. A playlet with 3 of 10 episodes shows "更新中", and one with no
            // counts shows "全0集/已完结".
            val curNum = item.currentNum ?: 0
            val totalNum = item.episodeNum ?: 0
            if (curNum < totalNum)
                holder.itemView.findViewById<TextView>(R.id.tv_current_num)?.text = "更新中"
            else
                holder.itemView.findViewById<TextView>(R.id.tv_current_num)?.text =
                    "全$totalNum" + "集/已完结"
            // The prefix is read from LocalCacheUtil on every bind, so a changed prefix applies to
            // each row the next time it is bound.
            val finalUrl = LocalCacheUtil.getCdnUrl() + item.cover
            ImageManager.getInstance().loadForFresco(
                finalUrl,
                holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_fengmian)
            )
        }
    }

    /**
     * Sets a right offset of dpRight on every item.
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
     * Each position is its own view type, so a holder is only recycled for the same position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
