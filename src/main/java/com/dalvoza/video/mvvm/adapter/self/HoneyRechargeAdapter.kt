/*
 * Shows a grid of recharge options with the recharge amount, the bonus amount after "赠送" and the
 * price after "￥". One position is marked as selected. That row gets the golden backgrounds and a
 * dark-brown price, and all other rows get the pale style. setCheckedPosition moves the mark and
 * rebinds every row. When attached to a list with no decorations, it adds a Dec that puts 8dp
 * right and bottom gaps around each item.
 */
package com.dalvoza.video.mvvm.adapter.self

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvoza.video.R
import com.dalvoza.video.base.adapter.BaseAdapter
import com.dalvoza.video.extension.getDp
import com.dalvoza.video.mvvm.common.BaseRecyclerViewDec
import com.dalvoza.video.mvvm.model.PlayletRechargeModel
import com.dalvoza.video.utils.ColorUtils
import com.dalvoza.video.utils.DataUtils

class HoneyRechargeAdapter(data: MutableList<PlayletRechargeModel>?) :
    BaseAdapter<PlayletRechargeModel>(R.layout.item_honey_recharge, data) {

    val dpRight = getDp(8)
    val dpBottom = getDp(8)

    /**
     * Starts at 0, so the first option is highlighted before the user picks one.
     */
    private var checkedPosition = 0

    val mDec by lazy {
        Dec()
    }

    override fun convert(holder: BaseViewHolder, item: PlayletRechargeModel) {
        val rechargeCount: TextView? = holder.itemView.findViewById(R.id.tv_recharge_count)
        val giveCount: TextView? = holder.itemView.findViewById(R.id.tv_give_count)
        val price: TextView? = holder.itemView.findViewById(R.id.tv_price)

        rechargeCount?.text = DataUtils.formatNumber(item.rechargeNumber)
        giveCount?.text = "赠送${DataUtils.formatNumber(item.giveNumber)}"
        price?.text = "￥${DataUtils.formatNumber(item.money)}"

        // Compares against the holder's current adapter position. Both branches set every styled
        // attribute, so a rebind fully replaces the previous selected or unselected look.
        if (checkedPosition == holder.position) {
            holder.itemView.setBackgroundResource(R.drawable.shape_f2db9a_50p_f9edcd_8dp)
            price?.setBackgroundResource(R.drawable.shape_f2db9a_f2db9a_8dp_bottom)
            price?.setTextColor(ColorUtils.getColor(R.color.color_9d3600))
        } else {
            holder.itemView.setBackgroundResource(R.drawable.shape_fcf6e6_ffffff_8dp)
            price?.setBackgroundResource(R.drawable.shape_fcf6e6_fcf6e6_8dp_bottom)
            price?.setTextColor(ColorUtils.getColor(R.color.color_5d2d10))
        }
    }

    /**
     * notifyDataSetChanged is needed because both the old and new selected rows must be redrawn.
     * For example, moving from 0 to 2 restyles row 0 as unselected and row 2 as selected.
     */
    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Adds the spacing only when the list has no decoration yet, so re-attaching does not
        // double the gaps.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    inner class Dec : BaseRecyclerViewDec({ pos, rect ->
        rect?.right = dpRight
        rect?.bottom = dpBottom
    })

    /**
     * One view type per position, so holders stay tied to their row.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
