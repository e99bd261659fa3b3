/*
 * Binds each collected drama to its title, a finished label with the episode total, and a cover
 * image with rounded corners. The cover path is built from coverImage and gets a base URL prefix
 * only for one source value. Dec gives every item a right-hand gap, and each position has its own
 * view type.
 */
package com.alralin.mvvm.adapter.my

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.contants.MyContants
import com.alralin.model.bean.VideoInfo

import unnamed.getDp

class MyCollectPlayletAdapter(data: MutableList<VideoInfo>?) :
    BaseAdapter<VideoInfo>(R.layout.item_my_collect_playlet, data) {
    val dpBottom = 10.getDp()
    val dpRight = 10.getDp()

    override fun convert(helper: BaseViewHolder?, item: VideoInfo?) {
        helper?.let { itemHelper ->
            item?.let { it ->
                itemHelper.itemView.findViewById<TextView>(R.id.tv_juming)?.text = it.dpDrama.title
                // The total is put into a fixed template: a total of 30 shows "已完结 | 全30集".
                itemHelper.itemView.findViewById<TextView>(R.id.tv_current_num)?.text = "已完结 | 全${it.dpDrama.total}集"
                var fengmian = it.dpDrama.coverImage
                // Only source 1 gets MyContants.urlRes put in front. With source 1, a coverImage
                // of cover.jpg becomes urlRes followed by cover.jpg; other sources use the value
                // unchanged.
                if (it.source == 1) {
                    fengmian = "${MyContants.urlRes}${fengmian}"
                }
                // The 6 is the corner radius passed to loadImgWithRadius for the iv_fengmian view.
                ImageManager.getInstance()
                    .loadImgWithRadius(context, fengmian, itemHelper.itemView.findViewById(R.id.iv_fengmian), 6)
            }
        }
    }

    val mDec by lazy { Dec() }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    /**
     * Every position gets a right offset of dpRight (10 dp).
     */
    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        outRect?.right = dpRight
    }) {
    }

    /**
     * One view type per position stops holders from being reused across rows.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
