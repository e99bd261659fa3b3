/*
 * Binds viewing-history rows for short dramas. Each row shows a rounded cover loaded from the CDN
 * base URL joined with the item's cover path, the title, tags styled for the history list, and a
 * line giving the total episode count and the episode watched up to. The enter icon calls
 * onClickEnter with the row's position at the moment it is tapped.
 */
package com.dalvoza.video.mvvm.adapter.self

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvoza.video.R
import com.dalvoza.video.base.adapter.BaseAdapter
import com.dalvoza.video.extension.getDp
import com.dalvoza.video.image.load.ImageManager
import com.dalvoza.video.mvvm.common.BaseRecyclerViewDec
import com.dalvoza.video.mvvm.model.PlayletInfoModel
import com.dalvoza.video.mvvm.tagview.MyTagView
import com.dalvoza.video.storage.LocalCacheUtil

/**
 * 短剧——历史记录
 * */
class MhxqPlayletHistoryAdapter(data: MutableList<PlayletInfoModel>?) :
    BaseAdapter<PlayletInfoModel>(R.layout.item_playlet_history, data) {

    val dpRight = getDp(5)
    val dpBottom = getDp(3)

    /**
     * Set by the owner to react to the enter icon. While it is null, taps do nothing.
     */
    var onClickEnter: ((Int) -> Unit)? = null

    val mDec by lazy {
        Dec()
    }

    override fun convert(holder: BaseViewHolder, item: PlayletInfoModel) {
        val ivCover: ImageView = holder.itemView.findViewById(R.id.iv_fengmian)
        val tvTitle: TextView? = holder.itemView.findViewById(R.id.tv_playlet_title)
        val tagView: MyTagView? = holder.itemView.findViewById(R.id.tag_view)
        val tvContent: TextView? = holder.itemView.findViewById(R.id.tv_playlet_num)
        val iv_enter: ImageView? = holder.itemView.findViewById(R.id.iv_enter)

        // Cover path is appended directly to LocalCacheUtil.cdnUrl, with a corner radius of 6.
        ImageManager.getInstance().loadImgWithRadius(
            context,
            LocalCacheUtil.cdnUrl + item.cover,
            ivCover,
            6
        )
        tvTitle?.text = item.playletName
        tagView?.setStyleType(MyTagView.PlayletHistory, item.playletTags)
        // Reads "N episodes in total, watched up to episode M". With episodeNum 80 and
        // currentWatchNum 12, it shows 共80集，已观看至第12集.
        tvContent?.text = "共${item.episodeNum}集，已观看至第${item.currentWatchNum}集"

        // The listener is replaced on each bind. holder.position is read at click time, not at
        // bind time.
        iv_enter?.setOnClickListener {
            onClickEnter?.invoke(holder.position)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
        }
    }

    inner class Dec : BaseRecyclerViewDec({ pos, rect ->
    })

    /**
     * One view type per position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
