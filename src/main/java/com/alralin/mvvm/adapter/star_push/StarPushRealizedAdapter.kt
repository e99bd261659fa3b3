/*
 * Binds StarRealizedModel rows to a fixed ticket card with a bundled logo loaded with radius 6, a
 * fixed title, and a rate read from stored user info. None of the item's own fields are shown.
 * When the adapter is attached to a list that has no decorations, it adds a decoration that puts
 * dpTop of space above the first row only.
 */
package com.alralin.mvvm.adapter.star_push

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.StarRealizedModel

import kotlinx.android.synthetic.main.item_star_push_movie_ticket.view.*

import unnamed.getDp

class StarPushRealizedAdapter(data: MutableList<StarRealizedModel>?) : BaseAdapter<StarRealizedModel>(R.layout.item_star_push_movie_ticket, data) {

    private var dataType = 1
    fun setDataType(dataType: Int) {
        this.dataType = dataType
    }

    override fun convert(baseViewHolder: BaseViewHolder?, starRealizedModel: StarRealizedModel?) {

        baseViewHolder ?: return
        starRealizedModel ?: return
        baseViewHolder.itemView.iv_fengmian.let {
            ImageManager.getInstance().loadImgWithRadius(context, R.drawable.ic_juhui_movie_ticket_logo,it,6)
        }
        baseViewHolder.itemView.tv_juming?.let {
            it.text = "钜惠影票"
        }
        baseViewHolder.itemView.tv_rate?.let {
            // The rate comes from UserInfoUtil rather than from the row, so every row shows the
            // same formatted value followed by %.
            it.text = DataUtils.formatNumber(UserInfoUtil.getMovieTicketRate()) + "%"
        }
    }

    var onClickPromotionListener: ((StarRealizedModel) -> Unit)? = null

    /**
     * Returning the position gives each row its own view type, so a holder is never reused at a
     * different position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    val dpTop = getDp(12)
    val dpBottom = getDp(10)
    val mDec by lazy {
        Dec()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Adding is skipped when any decoration is already present, so attaching the adapter again
        // does not stack the top spacing.
        if (recyclerView.itemDecorationCount < 1)
            recyclerView.addItemDecoration(mDec)
    }

    // Adds top spacing above the first item only
    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        outRect?.let { rect ->
            if (position == 0) {
                // Only position 0 gets a top offset. Every other row gets no offset from this
                // decoration.
                rect.top = dpTop
            }
        }
    })
}
