/*
 * Shows the episode grid. Each cell gets an episode label, a rounded cover loaded from the CDN
 * base plus numCover, and a lock overlay when CheckUtil reports the episode as not unlocked.
 * setUnlockNum passes the unlocked count and needVip into that check but does not redraw, so it
 * must come before binding or be followed by a refresh. On attach, a shared Dec decoration adds
 * spacing for a four-column layout.
 */
package com.alralin.mvvm.adapter.playlet

import android.graphics.Rect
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

class PlayletXuanJiAdapter2 (data: MutableList<VideoInfoModel>?) :
    BaseAdapter<VideoInfoModel>(R.layout.item_playlet_xuanji, data) {

    val dpRight = getDp(5)
    val dpBottom = getDp(3)
    private var needVip: Int? = 1
    private var vipNum: Int = 0
    fun setUnlockNum(unlockNum: Int?, needVip: Int?){
        // A null count is stored as 0, so no episodes are counted as unlocked by number.
        vipNum = unlockNum?: 0
        this.needVip = needVip
    }

    override fun convert(holder: BaseViewHolder?, item: VideoInfoModel?) {
        if (holder == null || item == null) return
        var tvIndex = holder.itemView.findViewById<TextView>(R.id.tv_index)
        var imCover = holder.itemView.findViewById<ImageView>(R.id.ivCover)
        // 封面遮罩层
        var llUnbind = holder.itemView.findViewById<LinearLayout>(R.id.ll_unbind)

        var llMain = holder.itemView.findViewById<LinearLayout>(R.id.ll_main)

        // Labels count from 1 based on the holder position, so position 0 reads 第1集.
        tvIndex.text = "第${1+holder.position}集"
        ImageManager.getInstance()
            .loadImgWithRadius(context, LocalCacheUtil.getCdnUrl() + item.numCover, imCover,6)

        if (CheckUtil.isUnlockVideo(
                holder.position,
                vipNum,
                item.m3u8url,
                needVip
            )
        ) {
            llUnbind.visibility = View.GONE
        } else {
            llUnbind.visibility = View.VISIBLE
        }
    }

    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    /*
        * 适配器绑定到RecyclerView，在这一步设置分割线
        */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The guard stops a reattached adapter from stacking a second decoration. It also skips
        // adding mDec if the list already has any other decoration.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    val mDec by lazy {
        Dec()
    }

    /**
     * Cells whose position % 4 equals 3, such as 3 and 7, get no right gap because they sit in the
     * last column. Every cell gets the bottom gap.
     */
    inner class Dec : BaseRecyclerViewDec(fun(position: Int, outRect: Rect?) {
        if (outRect == null) return
        if (position%4 != 3){
            outRect.right = dpRight
        }//默认每四个物品一行
        outRect.bottom = dpBottom
    }) {
    }
}
