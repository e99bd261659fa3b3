/*
 * Shows one rounded card image per luck card row and marks a single selected row with the v_cover
 * overlay. Selection lives only in checkedPosition, which starts at 0 so the first row is
 * selected. setCheckPosition changes it and rebinds every row so the overlay moves.
 */
package com.alralin.mvvm.adapter.my

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.DebrisMergeLuckCardRowsModel

import unnamed.getDp

class MergeLuckCardAdapter(list: MutableList<DebrisMergeLuckCardRowsModel>?) : BaseAdapter<DebrisMergeLuckCardRowsModel>(R.layout.item_merge_luck_card_show, list) {

    /**
     * 获取默认的itemViewType
     */
    override fun getDefItemViewType(position: Int): Int {
        // Each position gets its own view type, so holders are not shared between rows.
        return position
    }

    override fun convert(holder: BaseViewHolder?, item: DebrisMergeLuckCardRowsModel?) {
        if (holder != null && item != null) {
            val ivCover = holder.itemView.findViewById<ImageView>(R.id.iv_cover)
            val vCover = holder.itemView.findViewById<View>(R.id.v_cover)

            // Every row loads the same default drawable, with radius 8, whatever the item
            // contains.
            ImageManager.getInstance().loadImgWithRadius(context, R.drawable.ic_my_lucky_card_default, ivCover, 8)

            // For example, with checkedPosition 2, only the row whose bindingAdapterPosition is 2
            // shows the overlay. All other rows hide it with GONE.
            vCover?.visibility = if (holder.bindingAdapterPosition == checkedPosition) View.VISIBLE else View.GONE

        }
    }
    //选中位置 默认选中第一个
    private var checkedPosition: Int = 0

    /**
     * A full notifyDataSetChanged is used because both the previously selected row and the newly
     * selected row must be rebound to update their overlays.
     */
    fun setCheckPosition(position: Int) {
        checkedPosition = position
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
        }
    }

    val dpBottom = getDp(16)

    val mDec by lazy { Dec() }
    inner class Dec : BaseRecyclerViewDec({ _, outRect ->
        outRect?.bottom = dpBottom
    })
}
