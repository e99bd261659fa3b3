/*
 * Binds recommended playlet items into list rows with name and synopsis text, a cover image with
 * rounded corners and two badges tied to the first two positions. The cover url is resolved
 * against the cached CDN base when needed, then handed to ImageManager, and an inner Dec
 * decoration that sets right spacing is created lazily through mDec.
 */
package com.alralin.mvvm.adapter.theatre

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.VideoHistoryCollectItemBean

import unnamed.getDp

class TheatrePlayletRecommendAdapter(data: MutableList<VideoHistoryCollectItemBean>?) : BaseAdapter<VideoHistoryCollectItemBean>(
    R.layout.item_theatre_playlet_recommend, data
) {

    val dpBottom = 10.getDp()
    val dpRight = 10.getDp()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        if (recyclerView.getItemDecorationCount() < 1) {
        }
    }

    override fun convert(holder: BaseViewHolder?, item: VideoHistoryCollectItemBean?) {
        // If either argument is null, nothing is bound, and the row's views keep whatever they
        // showed before.
        if (null != holder && null != item) {
            holder.itemView.findViewById<TextView?>(R.id.tv_juming)?.setText(item.playletName)
            holder.itemView.findViewById<TextView?>(R.id.tv_current_num)?.setText(item.synopsis)
            val cdnUrl = LocalCacheUtil.cdnUrl
            val cover = item.cover
            // When cover is null, the check below yields null rather than false, so imgUrl stays
            // null and is passed on as is. A cover of "a/b.jpg" becomes cdnUrl + "a/b.jpg", while
            // one starting with "http" is kept unchanged.
            var imgUrl = cover
            // Relative cover paths are resolved against the CDN base url
            if (false == imgUrl?.startsWith("http")) {
                imgUrl = cdnUrl + cover
            }
            ImageManager.getInstance().loadImgWithRadius(context, imgUrl, holder.itemView.findViewById<ImageView?>(R.id.iv_fengmian), 6)
            // Only position 0 shows tv_look and only position 1 shows tv_new. Every other row
            // hides both with GONE, so they take no space.
            holder.itemView.findViewById<TextView?>(R.id.tv_look)?.visibility = if (0 == holder.bindingAdapterPosition) View.VISIBLE else View.GONE
            holder.itemView.findViewById<TextView?>(R.id.tv_new)?.visibility = if (1 == holder.bindingAdapterPosition) View.VISIBLE else View.GONE
        }
    }

    /**
     * Returning the position gives every row its own view type, so a recycled view is only reused
     * at the same position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    /**
     * Built on first access, and the same instance is returned after that.
     */
    val mDec by lazy { Dec() }

    // Adds right spacing after each item
    inner class Dec : BaseRecyclerViewDec({ position, outRect -> outRect?.right = dpRight }) {
    }
}
