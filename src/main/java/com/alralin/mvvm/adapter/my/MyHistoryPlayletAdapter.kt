/*
 * Binds watch-history rows, each showing a drama's title, the episode reached, a rounded cover
 * image and a progress bar of episodes watched against the total. Every value comes from the
 * item's dpDrama, and the lazily built Dec decoration gives each item 10dp of right and bottom
 * spacing.
 */
package com.alralin.mvvm.adapter.my

import android.graphics.Rect
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.contants.MyContants
import com.alralin.model.bean.VideoInfo

import unnamed.dp

class MyHistoryPlayletAdapter(data: List<VideoInfo>) :
    BaseAdapter<VideoInfo>(R.layout.item_my_history_playlet, data) {

    val dpBottom = 10.dp
    val dpRight = 10.dp

    val mDec by lazy { Dec() }

    override fun convert(holder: BaseViewHolder?, item: VideoInfo?) {
        if (holder == null || item == null) return
        holder.itemView.findViewById<TextView>(R.id.tv_juming)?.text = item.dpDrama.title
        holder.itemView.findViewById<TextView>(R.id.tv_index)?.text =
            "观看至第${item.dpDrama.index}集"
        val pic = item.dpDrama.coverImage
        // Covers with source 1 are relative paths and get MyContants.urlRes prepended; any other
        // source uses coverImage as it is.
        val url = if (item.source == 1) MyContants.urlRes + pic else pic

        ImageManager.getInstance().loadImgWithRadius(
            context, url,
            holder.itemView.findViewById<ImageView>(R.id.iv_fengmian),
            8
        )


        // Max is set before progress so the progress value is limited against this drama's total
        // rather than the bar's previous max.
        holder.itemView.findViewById<ContentLoadingProgressBar>(R.id.progress_log)?.max =
            item.dpDrama.total
        holder.itemView.findViewById<ContentLoadingProgressBar>(R.id.progress_log)?.progress =
            item.dpDrama.index
    }

    /**
     * Returning the position makes every row its own view type, so a holder is never reused for a
     * different position.
     */
    override fun getDefItemViewType(position: Int): Int = position

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    inner class Dec : BaseRecyclerViewDec({ position: Int, outRect: Rect? ->
        outRect?.run {
            outRect.right = dpRight
            outRect.bottom = dpBottom
        }
    })
}
