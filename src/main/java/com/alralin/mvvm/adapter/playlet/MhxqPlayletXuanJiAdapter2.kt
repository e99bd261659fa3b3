/*
 * Shows a playlet's episodes in a four-column grid. Each cell is labelled by its 1-based position,
 * gets a cover from the CDN base in LocalCacheUtil.mhxqCdnUrl, and shows ll_unbind unless
 * CheckUtil.isUnlockVideo returns true. The check reads vipNum and needVip, but setUnlockNum
 * stores them without redrawing. New values therefore appear only after a later refresh, such as a
 * call to setCdnUrl. When the adapter is attached, the spacing decoration is added only if the
 * RecyclerView has no decoration yet.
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

class MhxqPlayletXuanJiAdapter2(data: MutableList<VideoInfoModel>?) : BaseAdapter<VideoInfoModel>(
    R.layout.item_playlet_xuanji, data
) {
    val dpRight = getDp(5)
    val dpBottom = getDp(3)
    val mDec by lazy { Dec() }
    private var cdnUrl:String = ""

    /**
     * Until setUnlockNum is called, the unlock count is 0 and needVip is 1.
     */
    private var vipNum = 0
    private var needVip:Int? = 1
    override fun convert(helper: BaseViewHolder?, item: VideoInfoModel?) {
        helper?.let {
            item?.let { its->
                val tvIndex = it.itemView.findViewById<TextView>(R.id.tv_index)
                val ivCover = it.itemView.findViewById<ImageView>(R.id.ivCover)
                val llUnbind = it.itemView.findViewById<LinearLayout>(R.id.ll_unbind)
                val llMain = it.itemView.findViewById<LinearLayout>(R.id.ll_main)

                // The label comes from the row position, not the model, so position 0 shows 第1集.
                tvIndex.text = "第"+(helper.position+1)+"集"
                ImageManager.getInstance().loadImgWithRadius(context, LocalCacheUtil.mhxqCdnUrl + its.numCover,ivCover,6)
                // The state is recomputed on every bind from the position, vipNum, the episode's
                // m3u8url and needVip, and true hides ll_unbind.
                var state = CheckUtil.isUnlockVideo(helper.position,vipNum,its.m3u8url,needVip)
                if(state)
                    llUnbind.visibility = View.GONE
                else
                    llUnbind.visibility = View.VISIBLE
            }
        }
    }

    fun setCdnUrl(cdn:String){
        cdnUrl = cdn
        // Redrawing every cell here also applies any unlock values stored earlier by setUnlockNum.
        notifyDataSetChanged()
    }

    fun setUnlockNum(unlockNum: Int?,needVip:Int?){
        // A null unlock count is stored as 0, while a null needVip is kept as null.
        vipNum = unlockNum ?: 0
        this.needVip = needVip;
    }

    // Four columns: no right spacing on the last column
    inner class Dec : BaseRecyclerViewDec({ i, rect ->
        rect?.run {
            // Cells whose index gives i % 4 == 3 get no right gap. For example, i = 5 gives 1, so
            // right = dpRight, while i = 7 gives 3 and no gap. Every cell gets dpBottom below it.
            if (i % 4 != 3) {
                right = dpRight
            }
            bottom = dpBottom
        }
    })

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Checking the count stops reattachment from stacking a second copy of the decoration. It
        // also skips this decoration when any other decoration is already present.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * One view type per position keeps each cell's view holder tied to that position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
