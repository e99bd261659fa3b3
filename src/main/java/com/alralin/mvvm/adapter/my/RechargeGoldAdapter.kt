/*
 * Shows recharge packages as tiles with an amount, a bonus and a price, painting the one selected
 * tile in gold and the rest in the plain style. The selected index starts at 0 and changes through
 * setSelectPosition, which rebinds all tiles so both the old and the new selection repaint.
 */
package com.alralin.mvvm.adapter.my

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.PlayletRechargeModel
import unnamed.getDp

class RechargeGoldAdapter(data: MutableList<PlayletRechargeModel>?) :
    BaseAdapter<PlayletRechargeModel>(R.layout.item_recharge_gold, data) {
    val dpBottom = getDp(8)
    val dpRight = getDp(8)

    private var selectPosition = 0

    val mDec by lazy {
        Dec()
    }

    /**
     * Each position is its own view type, so a holder is reused only for the same position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    override fun convert(holder: BaseViewHolder?, item: PlayletRechargeModel?) {
        if (holder == null || item == null) return

        val tvNum = holder.itemView.findViewById<TextView>(R.id.tv_recharge_count)
        val tvGive = holder.itemView.findViewById<TextView>(R.id.tv_give_count)
        val tvRecharge = holder.itemView.findViewById<TextView>(R.id.tv_recharge)

        tvNum?.text = DataUtils.formatNumber(item.rechargeNumber)
        tvGive?.text = "赠送" + DataUtils.formatNumber(item.giveNumber)
        tvRecharge?.text = "￥" + DataUtils.formatNumber(item.money)

        // Both branches set the item background, the price background and the price text color, so
        // no style from an earlier state remains. Selection is matched against the holder's
        // current adapter position.
        if (selectPosition == holder.bindingAdapterPosition) {
            holder.itemView.setBackgroundResource(R.drawable.shape_f2db9a_50p_f9edcd_8dp)
            tvRecharge?.setBackgroundResource(R.drawable.shape_f2db9a_f2db9a_8dp_bottom)
            tvRecharge?.setTextColor(ColorUtils.getColor(R.color.color_9d3600))

        } else {
            holder.itemView.setBackgroundResource(R.drawable.shape_fcf6e6_ffffff_8dp)
            tvRecharge?.setBackgroundResource(R.drawable.shape_fcf6e6_fcf6e6_8dp_bottom)
            tvRecharge?.setTextColor(ColorUtils.getColor(R.color.color_5d2d10))
        }

    }

    /**
     * The full notify rebinds every tile; moving from 0 to 2 repaints tile 0 plain and tile 2
     * gold.
     */
    fun setSelectPosition(selectPosition: Int) {
        this.selectPosition = selectPosition
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * Every tile gets 8dp on its right and bottom, whatever its index.
     */
    inner class Dec : BaseRecyclerViewDec({ i, rect ->
        rect?.right = dpRight
        rect?.bottom = dpBottom
    }) {}
}
