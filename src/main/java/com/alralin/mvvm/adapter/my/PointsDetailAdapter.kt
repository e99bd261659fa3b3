/*
 * Shows a history of points changes, one row for each WalletList entry, with its title, order
 * number, formatted time and a signed amount. The sign comes from flowDirection: a value of 1
 * prints a plus, and any other value, null included, prints a minus. Tapping a row copies its
 * order number to the clipboard. Dec gives each row a bottom gap of dpBottom when a RecyclerView
 * uses it.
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

import unnamed.dp

class PointsDetailAdapter(data: MutableList<WalletList?>?) : BaseAdapter<WalletList?>(R.layout.item_my_points_detail, data) {

    val dpBottom = 12.dp
    val dpRight = 10.dp

    /**
     * Built on first access, so one decoration instance serves the adapter.
     */
    val mDec: Dec by lazy { Dec() }

    override fun convert(holder: BaseViewHolder?, item: WalletList?) {
        if (holder != null) {
            if (item != null) {
                // A null title falls back to a fixed label.
                holder.itemView.findViewById<TextView>(R.id.tv_title)?.text = item.title ?: "积分变动"
                holder.itemView.findViewById<TextView>(R.id.tv_order)?.text = item.orderNo
                // A null createTime is formatted as 0L instead of being left blank.
                holder.itemView.findViewById<TextView>(R.id.tv_time)?.text =
                        DateUtil.getDateFromLongtime(item.createTime ?: 0L)

                // With num 50, flowDirection 1 shows +50 and 2 or null shows -50; a null num
                // prints the text null.
                if (item.flowDirection == 1) {
                    holder.itemView.findViewById<TextView>(R.id.tv_money)?.text =
                            "+${item.num} 积分"
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tv_money)?.text =
                            "-${item.num} 积分"
                }

                // The copy uses the item captured when the row was bound.
                holder.itemView.setOnClickListener {
                    TextUtil.copyToClipboard(holder.itemView.context, item.orderNo)
                }
            }
        }
    }

    private fun getTypeString(type: Int?): String {
        return when (type) {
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
     * The position is ignored, so every row, the last one included, gets the same bottom gap.
     */
    inner class Dec : BaseRecyclerViewDec({ position, rect ->
        rect?.bottom = dpBottom
    })
}
