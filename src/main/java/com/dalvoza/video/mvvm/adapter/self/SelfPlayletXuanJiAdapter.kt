/*
 * Binds an episode grid for one playlet: convert sets each cell's episode label, cover and lock
 * overlay, and the lazily built Dec spacing is added when the list has no decoration yet. vipNum,
 * stored by setUnlockNum without a refresh, is read on every bind to decide which cells show the
 * overlay, so it must be set before the cells bind to take effect.
 */
package com.dalvoza.video.mvvm.adapter.self

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvoza.video.R
import com.dalvoza.video.base.adapter.BaseAdapter
import com.dalvoza.video.extension.dp
import com.dalvoza.video.image.load.ImageManager
import com.dalvoza.video.mvvm.common.BaseRecyclerViewDec
import com.dalvoza.video.mvvm.common.CheckIsUnlockUtil
import com.dalvoza.video.mvvm.model.VideoInfoModel
import com.dalvoza.video.storage.LocalCacheUtil

class SelfPlayletXuanJiAdapter constructor(data : MutableList<VideoInfoModel>?) :
    BaseAdapter<VideoInfoModel>(R.layout.item_self_playlet_xuanji,data) {

    private var vipNum = 0

    fun setUnlockNum(unlockNum: Int?) {
        vipNum = unlockNum ?: 0
    }

    val dpRight = 5.dp
    val dpBottom = 10.dp

    val mDec by lazy {
        Dec()
    }

    override fun convert(holder: BaseViewHolder?, item: VideoInfoModel?) {
        if(holder != null && item != null){
            val tvIndex = holder.itemView.findViewById<TextView>(R.id.tv_index)
            val ivCover = holder.itemView.findViewById<ImageView>(R.id.iv_fengmian)
            val llUnbind = holder.itemView.findViewById<LinearLayout>(R.id.ll_unbind)
            val llMain = holder.itemView.findViewById<LinearLayout>(R.id.ll_main)

            // The label uses the 1-based number, so the cell at position 0 is labelled episode 1.
            tvIndex.text = "第${holder.position+1}集"
            var coverUrl = LocalCacheUtil.cdnUrl + item.numCover
            ImageManager.getInstance()
                .loadImgWithRadius(context, coverUrl, ivCover, 6)
            // CheckIsUnlockUtil.isUnlock gets the position, vipNum and m3u8url; true hides
            // ll_unbind and false shows it, and both branches set it so a recycled cell never
            // keeps a stale state.
            if(CheckIsUnlockUtil.isUnlock(holder.position,vipNum,item.m3u8url)){
                llUnbind.visibility = View.GONE
            }else{
                llUnbind.visibility = View.VISIBLE
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val itemDecorationCount = recyclerView.itemDecorationCount
        if(itemDecorationCount < 1){
            recyclerView.addItemDecoration(mDec)
        }
    }

    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    inner class Dec : BaseRecyclerViewDec({ i: Int, outRect: Rect?
        ->
        if(i%4!=3){
            outRect?.right = dpRight
        }
        outRect?.bottom = dpBottom
    });


}
