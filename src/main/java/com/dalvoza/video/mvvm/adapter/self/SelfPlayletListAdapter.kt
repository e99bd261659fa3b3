/*
 * Binds playlet rows into a RecyclerView: convert fills each row's cover image, name and app name
 * from a PlayletInfoModel, and onAttachedToRecyclerView adds the Dec spacing built from dpRight
 * and dpBottom. The decoration is created lazily through mDec and added only while the list has no
 * decoration yet, so reattaching does not stack offsets.
 */
package com.dalvoza.video.mvvm.adapter.self

import android.graphics.Rect
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.dalvoza.video.R
import com.dalvoza.video.base.adapter.BaseAdapter
import com.dalvoza.video.extension.dp
import com.dalvoza.video.image.load.ImageManager
import com.dalvoza.video.mvvm.common.BaseRecyclerViewDec
import com.dalvoza.video.mvvm.model.PlayletInfoModel
import com.dalvoza.video.storage.LocalCacheUtil

class SelfPlayletListAdapter constructor(data : MutableList<PlayletInfoModel>?) :
    BaseAdapter<PlayletInfoModel>(R.layout.item_self_playlet_list,data) {


    val dpBottom = 10.dp
    val dpRight = 10.dp

    val mDec by lazy {
        Dec()
    }

    override fun convert(holder: BaseViewHolder?, item: PlayletInfoModel?) {
        if(holder != null && item != null){
            val ivFengmian: SimpleDraweeView = holder.itemView.findViewById(R.id.iv_fengmian)
            val tvJuming: TextView = holder.itemView.findViewById(R.id.tv_juming)
            val tvPlatformName: TextView = holder.itemView.findViewById(R.id.tv_platform_name)
            // The CDN prefix is joined to cover first; when cover is null or empty that value is
            // replaced by taskIcon's string form, so a row without a cover still gets an image
            // source.
            var fengMian = LocalCacheUtil.cdnUrl + item.cover
            if(item.cover.isNullOrEmpty()){
                fengMian = item.taskIcon.toString()
            }
            ImageManager.getInstance()
                .loadImgWithRadius(context, fengMian, ivFengmian, 6)
            tvJuming.text = item.playletName
            // A missing app name falls back to a fixed label, so a recycled view never keeps the
            // previous row's text.
            tvPlatformName.text = item.appName ?: "密盒剧场"
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val itemDecorationCount = recyclerView.itemDecorationCount
        if(itemDecorationCount < 1){
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * Returning the position gives each row its own view type, so a holder is only reused for the
     * same position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    inner class Dec : BaseRecyclerViewDec({ _: Int, outRect: Rect?
        ->
        outRect?.right = dpRight
        outRect?.bottom = dpBottom
    });


}
