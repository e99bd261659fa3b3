/*
 * Binds VideoInfo entries into history rows showing the drama title, its episode status, the
 * episode watched up to and a rounded cover image. A tap on the ll_play area hands the bound item
 * to onClickPlayListener, which the owner assigns. Cover URLs are built from the item's source
 * field before they reach ImageManager.
 */
package com.alralin.mvvm.adapter.theatre

import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.contants.MyContants
import com.alralin.model.bean.VideoInfo

import unnamed.dp

class TheatrePlayletHistoryAdapter(mData: MutableList<VideoInfo>?) : BaseAdapter<VideoInfo>(R.layout.item_theatre_playlet_history, mData) {
    /**
     * Left null, a tap on the play area does nothing. The owner assigns it to receive the tapped
     * item.
     */
    var onClickPlayListener: ((vidoInfo:VideoInfo) -> Unit)? = null
    val dpBottom = 10.dp
    val dpRight = 10.dp//item右边距
    val mDec by lazy {
        Dec()
    }

    override fun convert(holder: BaseViewHolder?, item: VideoInfo?) {
        if (holder != null && item != null) {
            // The prefix starts as "updated to". Status 0 swaps it for "finished, total", so a
            // finished 12-episode drama reads as finished with 12 episodes.
            var text="更新至"
            if(item.dpDrama.status==0){
                text="已完结，共"
            }
            holder.itemView.findViewById<TextView>(R.id.tv_juming)?.text = item.dpDrama.title
            holder.itemView.findViewById<TextView>(R.id.tv_total)?.text = "$text${item.dpDrama.total}集"
            holder.itemView.findViewById<TextView>(R.id.tv_index)?.text = "观看至第${item.dpDrama.index}集"
            // Source 1 means coverImage is a relative path, which gets MyContants.urlRes put in
            // front of it. Any other source is used as a complete URL.
            val url=if(item.source==1){
                MyContants.urlRes+item.dpDrama.coverImage
            }else{
                item.dpDrama.coverImage
            }
            ImageManager.getInstance().loadImgWithRadius(
                context, url,
                holder.itemView.findViewById(R.id.iv_fengmian),6
            )
            // The listener is set again on every bind and captures this item, so a reused holder
            // reports the item it shows now.
            holder.itemView.findViewById<LinearLayout>(R.id.ll_play)?.setOnClickListener {
                onClickPlayListener?.invoke(item)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
        }
    }

    /**
     * One view type per position, so a holder is only reused at the same index.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    /**
     * Sets the right inset of each row to 10 dp.
     */
    inner class Dec : BaseRecyclerViewDec({ it, outRect ->
        outRect?.right = dpRight
    })


}
