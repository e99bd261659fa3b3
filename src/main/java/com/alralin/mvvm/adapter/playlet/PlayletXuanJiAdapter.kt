/*
 * Builds a four-column episode picker in which each cell shows an episode number, a rounded cover
 * and a lock badge. convert takes the number from the holder position. It hides the badge when
 * CheckUtil.isUnlock accepts that position, the count stored by setUnlockNum and the episode's
 * stream URL. Dec adds the spacing and is installed once, when the list is attached.
 */
package com.alralin.mvvm.adapter.playlet

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.common.CheckUtil
import com.alralin.mvvm.model.response.VideoInfoModel

import unnamed.getDp

class PlayletXuanJiAdapter(data: MutableList<VideoInfoModel>?) :
    BaseAdapter<VideoInfoModel>(R.layout.item_playlet_xuanji, data) {
    private var vipNum = 0
    override fun convert(holder: BaseViewHolder?, item: VideoInfoModel?) {
        if (holder == null || item == null) return
        val tvTitle = holder.itemView.findViewById<TextView>(R.id.tv_title)
        val ivCover = holder.itemView.findViewById<ImageView?>(R.id.iv_cover)
        val llVip = holder.itemView.findViewById<LinearLayout>(R.id.ll_vip)
        val llBg = holder.itemView.findViewById<LinearLayout?>(R.id.ll_bg)
        // Episode numbers start at 1, so position 0 reads as episode 1.
        tvTitle.text = "第${holder.position + 1}集"
        // The cover path is joined to the CDN host and drawn with a corner radius of 6.
        val coverUrl = LocalCacheUtil.getCdnUrl() + item.numCover
        ImageManager.getInstance()
            .loadImgWithRadius(context, coverUrl, ivCover, 6)

        if (CheckUtil.isUnlock(holder.position, vipNum, item.m3u8url)) {
            llVip.visibility = View.GONE
        } else {
            llVip.visibility = View.VISIBLE
        }
    }

    /**
     * Only stores the count, treating null as 0. Cells already bound keep their badge until they
     * are rebound, so set it before binding or refresh the list afterwards.
     */
    fun setUnlockNum(unlockNum: Int?) {
        vipNum = unlockNum ?: 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) recyclerView.addItemDecoration(mDec)
    }

    val dpRight = getDp(5)
    val dpBottom = getDp(3)
    val mDec by lazy {
        Dec()
    }

    // Four columns: no right spacing on the last column
    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        outRect?.let {
            // Index 3 in each row of four is the right edge. Position 7 gives 3 and no right gap,
            // while position 5 gives 1 and gets dpRight.
            val isMyRight = position % 4 == 3
            if (!isMyRight) it.right = dpRight
            it.bottom = dpBottom
        }
    })

    /**
     * Each position is its own view type, so a recycled cell is only reused at the same episode
     * slot.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
