/*
 * Binds VIP playlet rows with the name, synopsis, episode status and a rounded cover. It also adds
 * a decoration that leaves extra space under the last row. Relative cover paths are prefixed with
 * cdnUrl, which starts empty. setCdnUrl replaces the prefix and redraws all rows, so the covers
 * reload with it.
 */
package com.alralin.mvvm.adapter.theatre

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.PlayletInfoModel

import unnamed.getDp

class MhxqTheatreVipPlayletAdapter(data: List<PlayletInfoModel>?) :
    BaseAdapter<PlayletInfoModel>(R.layout.item_mhxq_theatre_vip_playlet, data) {
    val dpBottom: Int = 10.getDp()
    val dpRight: Int = 10.getDp()
    val mDec by lazy { Dec() }
    private var cdnUrl: String? = ""
    override fun convert(holder: BaseViewHolder?, item: PlayletInfoModel?) {
        if (holder != null && item != null) {
            holder.itemView.findViewById<TextView>(R.id.tv_juming)?.text = item.playletName
            holder.itemView.findViewById<TextView>(R.id.tv_desc)?.text = item.synopsis
            // A missing count counts as 0. 5 of 20 shows "更新中", 20 of 20 shows "全20集/已完结", and two
            // missing counts also give the finished text with 0.
            val curNum = item.currentNum ?: 0
            val totalNum = item.episodeNum ?: 0
            if (curNum < totalNum)
                holder.itemView.findViewById<TextView>(R.id.tv_current_num)?.text = "更新中"
            else
                holder.itemView.findViewById<TextView>(R.id.tv_current_num)?.text =
                    "全$totalNum" + "集/已完结"

            val coverUrl = item.cover
            // While cdnUrl is still empty, a relative cover is passed on unchanged. Absolute
            // "http" URLs and null are never prefixed.
            val finalUrl = if (coverUrl != null && !coverUrl.startsWith("http")) {
                cdnUrl + coverUrl
            } else {
                coverUrl
            }
            ImageManager.getInstance().loadImgWithRadius(
                context,
                finalUrl,
                holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_fengmian),
                6
            )
        }
    }

    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        // Extra bottom space below the last item only
        if (position == data.size - 1) {
            // data.size is read each time offsets are computed, so after items are appended the
            // space moves to the new last row.
            outRect?.bottom = 90.getDp()
        }
    })

    fun setCdnUrl(cdn: String?) {
        this.cdnUrl = cdn
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The check stops re-attaching from stacking a second copy of mDec. Any other decoration
        // already on the list also keeps mDec from being added.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
