/*
 * Draws the row of banner indicator thumbnails and enlarges the selected one. convert loads each
 * path from the CDN and sizes the checkedPosition item at 40dp and the others at 28dp. The Dec
 * decoration adds 12dp above each unselected item, so it takes 12 + 28 = 40dp, the same height as
 * the selected one. setCheckedPosition updates the shared position and redraws every item.
 */
package com.alralin.mvvm.adapter.home

import android.graphics.Rect

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R

import unnamed.getDp

/**
 * description ： banner 对应的指标图
 */
class PlayletBannerIndicatorAdapter(data: MutableList<String>?) :
    BaseAdapter<String>(R.layout.item_playlet_banner_indicator, data) {

    override fun convert(holder: BaseViewHolder?, item: String?) {
        if (holder != null && item != null) {
            ImageManager.getInstance()
                .loadForFresco(
                    LocalCacheUtil.cdnUrl + item,
                    holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_indicator)
                )
            //当前是选中的position
            if (checkedPosition == holder.bindingAdapterPosition) {
                //选中时放大指标图
                var params = holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_indicator)?.layoutParams
                params?.width = getDp(40)
                params?.height = getDp(40)
                holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_indicator)?.layoutParams = params
            } else {
                //未选中时缩小指标图
                var params = holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_indicator)?.layoutParams
                params?.width = getDp(28)
                params?.height = getDp(28)
                holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_indicator)?.layoutParams = params
            }
        }
    }

    private var checkedPosition: Int = 0
    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        notifyDataSetChanged()
    }

    val dpBottom = getDp(10)
    val dpRight = getDp(10)
    val mDec by lazy {
        Dec()
    }

    inner class Dec : BaseRecyclerViewDec({ i: Int, rect: Rect? ->
        if (rect != null) {
            if (checkedPosition != i) {
                rect.top = getDp(12)
            }
        }
    })


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.run {
            // Registers the decoration only when the list has none yet, so re-attaching does not
            // add the offsets twice.
            if (itemDecorationCount < 1) {
                addItemDecoration(mDec)
            }
        }
    }

    /**
     * Using the position as the view type gives each position its own type, so a recycled holder
     * only comes back for the same position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
