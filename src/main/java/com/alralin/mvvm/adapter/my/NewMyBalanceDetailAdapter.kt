/*
 * Binds WalletList entries of a balance history. Each row shows a title with a fallback, the order
 * number, the formatted creation time and a signed amount. The amount text depends on
 * flowDirection and, for outflows, on state. Tapping a row copies its order number to the
 * clipboard. Dec and mDec supply a dpBottom bottom offset in the same way as the other list
 * adapters, and getTypeString maps numeric type codes to fixed labels.
 */
package com.alralin.mvvm.adapter.my

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.DateUtil
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.WalletList

import unnamed.getDp

class NewMyBalanceDetailAdapter(data: MutableList<WalletList>? = null) : BaseAdapter<WalletList>(
    R.layout.item_new_my_balance_detail,
    data
) {

    val dpBottom = 12.getDp()
    val dpRight = 10.getDp()
    val mDec by lazy { Dec() }

    override fun convert(holder: BaseViewHolder?, item: WalletList?) {
        // If either argument is null, the row is not bound at all.
        if (holder == null || item == null) return
        // A null title falls back to a fixed default label.
        holder.itemView.findViewById<TextView?>(R.id.tv_title)?.text = item?.title ?: "余额变动"
        holder.itemView.findViewById<TextView?>(R.id.tv_order)?.text = item?.orderNo
        // A null createTime is passed as 0 to DateUtil.getDateFromLongtime.
        holder.itemView.findViewById<TextView?>(R.id.tv_time)?.text =
            DateUtil.getDateFromLongtime(item?.createTime ?: 0)

        // Only direction 1 gets a "+" sign. Every other value takes the minus branch. For example,
        // num 5 with direction 1 shows "+5 元", and with direction 2 and state 1 it shows "-5
        // 元(在途)".
        when (item.flowDirection) {
            //流水来源：1-收入，2-提现
            1 -> {
                holder.itemView.findViewById<TextView?>(R.id.tv_money)?.text = "+${item?.num} 元"

            }

            else -> {
                // State 1 marks the withdrawal as in transit; 2 and any other state show the plain
                // outflow amount.
                when (item.state) {
                    1 -> {
                        holder.itemView.findViewById<TextView?>(R.id.tv_money)?.text =
                            "-${item?.num} 元(在途)"

                    }

                    else -> {
                        holder.itemView.findViewById<TextView?>(R.id.tv_money)?.text =
                            "-${item?.num} 元"

                    }
                }

            }
        }
        // The listener is set again on each bind and replaces the old one, so a recycled view
        // copies the order number of the item it currently shows.
        holder.itemView.setOnClickListener {
            TextUtil.copyToClipboard(holder.itemView.context, item?.orderNo)
        }
    }

    /**
     * Codes 1 to 17 each map to their own label. Any other code, including null, returns the
     * generic fallback.
     */
    private fun getTypeString(tType: Int?): String {
        return when (tType) {
            1 -> "大鳄卡直推"
            2 -> "大鳄卡间推"
            3 -> "大鳄卡平级奖励"
            4 -> "金币直推"
            5 -> "金币间推"
            6 -> "金币平级奖励"
            7 -> "提现支出"
            8 -> "提现失败退回"
            9 -> "抖音推广直推"
            10 -> "抖音推广间推"
            11 -> "抖音推广平级奖励"
            12 -> "级差奖励"
            13 -> "碎片分佣"
            14 -> "大鳄分佣"
            15 -> "密盒短剧直推"
            16 -> "密盒短剧间推"
            17 -> "密盒短剧平级奖励"

            else -> "明细"
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    /**
     * Every item gets the same bottom gap of dpBottom, whatever its position.
     */
    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        outRect?.apply {
            bottom = dpBottom
        }
    })

}
