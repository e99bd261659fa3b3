/*
 * Shows VIP center class cards where the checked card is enlarged and the others are shrunk and
 * pushed down. convert compares each row's adapter position with checkedPosition to pick
 * holdLargeBg or holdSmallBg, then sets the card images from the bean's optional resource ids. The
 * Dec decoration is added once when the adapter attaches and gives every unchecked position a top
 * offset. setCheckedPosition rebinds all rows so that sizes and offsets change together.
 */
package com.alralin.mvvm.adapter.vip_center

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.VipCenterClassBean

import unnamed.getDp

class VipCenterClassAdapter(data: MutableList<VipCenterClassBean>) : BaseAdapter<VipCenterClassBean>(
    R.layout.item_vip_center_tab_class, data
) {

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // The count check stops Dec from being added again on reattach, but any other decoration
        // already on the list also blocks it.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    private var checkedPosition = 0

    override fun convert(holder: BaseViewHolder?, item: VipCenterClassBean?) {
        if (null != holder && null != item) {

            if (checkedPosition == holder.bindingAdapterPosition) {
                // Sizes are set on every bind in both branches, because a view that changes state
                // keeps its old layout params otherwise.
                holdLargeBg(holder)
            } else {
                holdSmallBg(holder)
            }
            // A null resource id skips the call, so the view keeps its current image.
            item.bgResId?.run {
                holder.itemView.findViewById<ImageView?>(R.id.iv_bg)?.setImageResource(this)
            }
            item.imgResId?.also {
                holder.itemView.findViewById<ImageView?>(R.id.iv_img)?.setImageResource(it)
            }
            // INVISIBLE views still take part in layout, so the background sizes set above keep
            // shaping the card even though it is never shown.
            holder.itemView.findViewById<ImageView?>(R.id.iv_bg)?.visibility = View.INVISIBLE
        }
    }

    /**
     * Unchecked size is background 100 by 106 and image 100 by 100, each passed through getDp.
     * Assigning layoutParams back makes the view request a new layout.
     */
    private fun holdSmallBg(holder: BaseViewHolder?) {
        var layoutParams = holder?.itemView?.findViewById<ImageView?>(R.id.iv_bg)?.layoutParams
        layoutParams?.width = 100.getDp()
        layoutParams?.height = 106.getDp()
        holder?.itemView?.findViewById<ImageView?>(R.id.iv_bg)?.layoutParams = layoutParams

        layoutParams = holder?.itemView?.findViewById<ImageView?>(R.id.iv_img)?.layoutParams
        layoutParams?.width = 100.getDp()
        layoutParams?.height = 100.getDp()
        holder?.itemView?.findViewById<ImageView?>(R.id.iv_img)?.layoutParams = layoutParams
    }

    /**
     * Checked size is background 160 by 170 and image 160 by 160, so the image is 60 taller than
     * in the unchecked state.
     */
    private fun holdLargeBg(holder: BaseViewHolder?) {
        var layoutParams = holder?.itemView?.findViewById<ImageView?>(R.id.iv_bg)?.layoutParams
        layoutParams?.width = 160.getDp()
        layoutParams?.height = 170.getDp()
        holder?.itemView?.findViewById<ImageView?>(R.id.iv_bg)?.layoutParams = layoutParams

        layoutParams = holder?.itemView?.findViewById<ImageView?>(R.id.iv_img)?.layoutParams
        layoutParams?.width = 160.getDp()
        layoutParams?.height = 160.getDp()
        holder?.itemView?.findViewById<ImageView?>(R.id.iv_img)?.layoutParams = layoutParams
    }

    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        // Rebinds rows 0 to itemCount, so both the old and new checked cards resize, and the
        // decoration offsets are taken again on the layout pass that follows.
        notifyItemRangeChanged(0, itemCount)
    }

    /**
     * One view type per position keeps the enlarged and shrunk layouts from being swapped between
     * positions through recycling.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    val mDec by lazy { Dec() }

    // Pushes unchecked items down so they align below the enlarged checked item
    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        if (null != outRect) {
            // With checkedPosition 2, positions 0, 1 and 3 get top set to 60 via getDp, while
            // position 2 is left untouched.
            if (checkedPosition != position) {
                outRect.top = 60.getDp()
            }
        }
    }) {
    }

    val dpBottom = 10.getDp()
    val dpRight = 10.getDp()
}
