/*
 * Binds recommended movie cards, each with a cover image loaded through Fresco and a title. The
 * cards are spaced by a lazily built decoration, which is attached only when the list has no
 * decoration yet.
 */
package com.alralin.mvvm.adapter.star_push

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.StarMovieTicketModel
import unnamed.getDp

class StarRecommendMovieAdapter(data: MutableList<StarMovieTicketModel>?) : BaseAdapter<StarMovieTicketModel>(R.layout.item_star_push_recommend_movie, data) {

    val dpRight = 10.getDp()
    val dpBottom = 10.getDp()

    override fun convert(holder: BaseViewHolder?, item: StarMovieTicketModel?) {
        if (item != null && holder != null) {
            // A relative pic path is prefixed with the CDN base from LocalCacheUtil. A pic
            // beginning with http, such as an https address, replaces that URL entirely.
            var url: String? = LocalCacheUtil.getMhxqCdnUrl() + item.pic
            if (item.pic?.startsWith("http") == true) {
                url = item.pic
            }
            ImageManager.getInstance().loadForFresco(url, holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_fengmian))

            holder.itemView.findViewById<TextView>(R.id.tv_juming)?.text = item.name
        }
    }

    /**
     * Each position gets its own view type, so RecyclerView never reuses a holder across
     * positions.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    val mDec by lazy { Dec() }

    /**
     * Gives every item a 10 dp gap on the right and bottom, whatever its position.
     */
    inner class Dec : BaseRecyclerViewDec({ position, rect ->
        rect?.let {
            it.right = dpRight
            it.bottom = dpBottom
        }
    }) {

    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Adds the spacing only to a list that has no decoration, so attaching again does not
        // double the gaps.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }
}
