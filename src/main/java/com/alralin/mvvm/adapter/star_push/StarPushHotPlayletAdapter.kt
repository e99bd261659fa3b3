/*
 * Binds playlet cards. convert chooses a cover URL and fills the name, the exclusive tag, the
 * platform name and at most one platform logo, while onAttachedToRecyclerView adds the Dec spacing
 * when the list has no decoration. Each position gets its own view type, so rows never share
 * pooled holders.
 */
package com.alralin.mvvm.adapter.star_push

import android.view.View
import android.widget.ImageView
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

class StarPushHotPlayletAdapter(data: MutableList<PlayletInfoModel>?) : BaseAdapter<PlayletInfoModel>(R.layout.item_star_push_hot_playlet, data) {
    val mDec by lazy { Dec() }
    val dpBottom = 10.getDp()
    val dpRight = 10.getDp()

    override fun convert(holder: BaseViewHolder?, item: PlayletInfoModel?) {
        holder ?: return
        item ?: return
        // relative cover paths are served from the CDN
        var cover = item.cover
        // Absolute http URLs are kept and relative paths get the CDN base, e.g. "a/b.jpg" becomes
        // mhxqCdnUrl + "a/b.jpg".
        if(cover == null || cover.startsWith("http")){
            cover = cover
        }else{
            cover = LocalCacheUtil.mhxqCdnUrl + item.cover
        }
        // A null or empty cover is replaced by taskIcon, which overrides the prefixing above.
        if(item.cover.isNullOrEmpty()){
            cover = item.taskIcon.toString()
        }

        ImageManager.getInstance().loadForFresco(cover, holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_fengmian))
        holder.itemView.findViewById<TextView>(R.id.tv_juming)?.setText(item.taskName)

        holder.itemView.findViewById<TextView>(R.id.tv_exclusive_tag)?.visibility = if(item.isExclusive == 1){
            View.VISIBLE
        }else{
            View.GONE
        }
        // When appName is null, a fixed default label is shown instead.
        holder.itemView.findViewById<TextView>(R.id.tv_platform_name)?.text = item.appName ?: "密盒剧场"
        // Both logos are hidden first so a rebound row never keeps a logo from its earlier item.
        // Type 1 then shows iv_logo_dy, type 2 shows iv_logo_videoId, and any other type shows
        // neither.
        holder.itemView.findViewById<ImageView>(R.id.iv_logo_dy)?.visibility = View.GONE
        holder.itemView.findViewById<ImageView>(R.id.iv_logo_videoId)?.visibility = View.GONE
        if(item.type == 1) {
            holder.itemView.findViewById<ImageView>(R.id.iv_logo_dy)?.visibility = View.VISIBLE
        }else if(item.type == 2){
            holder.itemView.findViewById<ImageView>(R.id.iv_logo_videoId)?.visibility = View.VISIBLE
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    override fun getDefItemViewType(position: Int): Int {
        // Returning the position gives each row its own view type, so RecyclerView never reuses
        // one row's view at another position.
        return position
    }

    /**
     * The first item gets a 10dp left gap, and every item gets 10dp on its right and bottom.
     */
    inner class Dec : BaseRecyclerViewDec(dec@{ position, outRect ->
        outRect ?: return@dec
        if (position == 0) {
            outRect.left = 10.getDp()
        }
        outRect.right = dpRight
        outRect.bottom = dpBottom
    })
}
