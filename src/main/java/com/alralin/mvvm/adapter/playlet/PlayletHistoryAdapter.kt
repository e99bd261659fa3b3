/*
 * Binds watch-history records to item_playlet_history rows with a cover, title, tags and progress
 * line. The cover path is appended to LocalCacheUtil.cdnUrl. A tap on the enter icon reports the
 * row's current adapter position through onClickEnter, which must be set for taps to reach the
 * caller. Every position is its own view type.
 */
package com.alralin.mvvm.adapter.playlet

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.tagview.MyTagView
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.PlayletInfoModel
import unnamed.getDp

class PlayletHistoryAdapter(data: MutableList<PlayletInfoModel>?) : BaseAdapter<PlayletInfoModel>(
    R.layout.item_playlet_history, data
) {
    val dpRight = getDp(5)
    val dpBottom = getDp(3)
    val mDec by lazy { Dec() }

    /**
     * Called with the tapped row's adapter position; a null value makes the enter icon ignore
     * taps.
     */
    var onClickEnter: ((position: Int) -> Unit)?=null

    override fun convert(helper: BaseViewHolder?, item: PlayletInfoModel?) {
        helper?.let {
            item?.let { itemm ->
                val ivCover = it.itemView.findViewById<ImageView>(R.id.ivCover)
                val tvPlayletTitle = it.itemView.findViewById<TextView>(R.id.tv_playlet_title)
                val tagView = it.itemView.findViewById<MyTagView>(R.id.tagView)
                val tvPlayletNum = it.itemView.findViewById<TextView>(R.id.tv_playlet_num)
                val ivEnter = it.itemView.findViewById<ImageView>(R.id.iv_enter)

                // The cover path is appended to LocalCacheUtil.cdnUrl and the image is loaded with
                // a corner-radius argument of 6.
                ImageManager.getInstance().loadImgWithRadius(context, LocalCacheUtil.cdnUrl + itemm.cover,ivCover,6)
                tvPlayletTitle?.text = itemm.playletName
                tagView?.setStyleType(MyTagView.PlayletHistory, itemm.playletTags)
                // For example, episodeNum 12 and currentWatchNum 3 give "共12集，已观看至第3集".
                tvPlayletNum?.text = "共"+itemm.episodeNum+"集，已观看至第"+itemm.currentWatchNum+"集"

                ivEnter?.let { itt->
                    itt.setOnClickListener {
                        // The position is read at tap time, so it follows the row if it has moved
                        // since binding.
                        onClickEnter?.invoke(helper.position)
                    }
                }
            }
        }
    }

    // No spacing is applied to history items
    inner class Dec : BaseRecyclerViewDec({ _, _ -> })

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    /**
     * With the position as the view type, holders are never shared between positions.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
