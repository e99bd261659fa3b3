/*
 * Binds recharge VIP plans, each with a name, a price, a struck-through original price and the
 * saving, which is originPrice minus typePrice. The row at selectPosition gets the highlighted
 * backgrounds and white saving text, and the other rows get the plain ones. setSelectPosition
 * rebinds the whole list. When the adapter is attached to a RecyclerView that has no decoration
 * yet, it adds one right-gap decoration.
 */
package com.alralin.mvvm.adapter.my

import android.graphics.Paint
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils.Companion.formatNumber
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.PlayletRechargeModel
import unnamed.getDp

/**
 * 充值VIP
 */
class RechargeVipAdapter(data: MutableList<PlayletRechargeModel>?) : BaseAdapter<PlayletRechargeModel>(R.layout.item_recharge_vip, data) {
    /**
     * Index of the highlighted plan; starts on the first plan.
     */
    private var selectPosition = 0

    override fun convert(holder: BaseViewHolder?, item: PlayletRechargeModel?) {
        holder?.let { baseViewHolder ->
            item?.let { model ->
                val tvTitle = baseViewHolder.itemView.findViewById<TextView>(R.id.tv_title)
                val tvPrice = baseViewHolder.itemView.findViewById<TextView>(R.id.tv_money)
                val tvOriginPrice = baseViewHolder.itemView.findViewById<TextView>(R.id.tv_origin_price)
                val tvLessPrice = baseViewHolder.itemView.findViewById<TextView>(R.id.tv_less_price)
                tvTitle?.text = model.typeName
                tvPrice?.text = formatNumber(model.typePrice)
                tvOriginPrice?.setText("￥" + formatNumber(model.originPrice))
                tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 横线
                // setFlags above replaces every paint flag with strike-through alone, so
                // antialiasing has to be switched back on.
                tvOriginPrice.getPaint().setAntiAlias(true);
                // Missing prices count as 0.0. For example, originPrice 30 and typePrice 18 give a
                // saving of 12.0, which formatNumber turns into the 立省…元 text.
                val originPrice = model.originPrice?.toDouble() ?: 0.0
                val typePrice = model.typePrice ?: 0.0
                tvLessPrice?.text = "立省${formatNumber(originPrice - typePrice)}元"
                // The row's current bindingAdapterPosition is compared, so the highlight follows
                // the row's index in the adapter.
                if (selectPosition == baseViewHolder.bindingAdapterPosition) {
                    baseViewHolder.itemView.setBackgroundResource(R.drawable.shape_e5b395_fcf5f1_8dp)
                    tvLessPrice?.setBackgroundResource(R.drawable.shape_e5b395_e5b395_8dp_bottom)
                    tvLessPrice?.setTextColor(ColorUtils.getColor(R.color.white))
                } else {
                    baseViewHolder.itemView.setBackgroundResource(R.drawable.shape_fcf5f1_ffffff_8dp)
                    tvLessPrice?.setBackgroundResource(R.drawable.shape_fcf5f1_fcf5f1_8dp_bottom)
                    tvLessPrice?.setTextColor(ColorUtils.getColor(R.color.color_e5b395))
                }
            }
        }
    }

    fun setSelectPosition(position: Int) {
        selectPosition = position
        notifyDataSetChanged()
    }

    /**
     * Right gap from getDp(8), applied to each plan by Dec.
     */
    val dpRight = getDp(8)

    val mDec by lazy {
        Dec()
    }

    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        outRect?.run {
            right = dpRight
        }
    })

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The decoration is added only when the RecyclerView has none, so attaching again does not
        // stack the gaps.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * Returning the position gives each row its own view type, so a holder is only reused for the
     * same index.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
