/*
 * Binds VIP recharge options. Each row shows a coin amount and a coin name painted with the same
 * horizontal gradient, a formatted price followed by 元, and a label shown only on the first row.
 * setCheckedPosition stores the chosen index and rebinds all rows so the selected one gets the
 * checked card background. View type equals position, and Dec spaces items on the right.
 */
package com.alralin.mvvm.adapter.home

import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.VipRechargeMoneyModel
import unnamed.getDp

class EntrainmentCoinAdapter constructor(data: MutableList<VipRechargeMoneyModel>?) :
    BaseAdapter<VipRechargeMoneyModel>(R.layout.item_vip_entrainment_coin, data) {
    val dpBottom = getDp(10)
    val dpRight = getDp(10)
    /**
     * Starts at 0, so the first recharge option is selected by default.
     */
    private var checkedPosition = 0
    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        notifyDataSetChanged()
    }

    val mDec: Dec by lazy {
        Dec()
    }

    override fun convert(holder: BaseViewHolder?, item: VipRechargeMoneyModel?) {
        if (holder != null && item != null) {
            TextUtil.setTextViewGradientColorHorizontal(
                holder.itemView.findViewById(R.id.tv_num),
                ColorUtils.getColor(R.color.color_f9d9c1),
                ColorUtils.getColor(R.color.color_c760cc)
            )
            TextUtil.setTextViewGradientColorHorizontal2(
                holder.itemView.findViewById(R.id.tv_coin_name),
                ColorUtils.getColor(R.color.color_f9d9c1),
                ColorUtils.getColor(R.color.color_c760cc)
            )

            holder.itemView.findViewById<TextView>(R.id.tv_num)?.text =
                DataUtils.formatNumber(item.coin)
            holder.itemView.findViewById<TextView>(R.id.tv_money)?.text =
                "${DataUtils.formatNumber(item.price)}元"
            holder.itemView.findViewById<TextView>(R.id.tv_coin_name)?.text =
                item.name
            // isInvisible hides the label on every row except index 0 while still reserving its
            // layout space.
            holder.itemView.findViewById<TextView>(R.id.tv_label)?.isInvisible =
                holder.bindingAdapterPosition != 0

            // Every row is rebound after each setCheckedPosition call, so the previously selected
            // row returns to the unchecked background.
            if (checkedPosition == holder.bindingAdapterPosition) {
                holder.itemView.setBackgroundResource(R.drawable.ic_vip_coin_card_check)
            } else {
                holder.itemView.setBackgroundResource(R.drawable.ic_vip_coin_card_uncheck)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    /**
     * Each item gets a right inset of dpRight, which is 10 dp; the first argument is ignored.
     */
    inner class Dec constructor() : BaseRecyclerViewDec({ _, outRect ->
        if (outRect != null) {
            outRect.right = dpRight
        }
    })
}
