/*
 * Binds one sell record per row from a MySellRecordInfoModel. convert first sets the title and a
 * colored status label, then fills each fixed Chinese label with its model value and a unit suffix
 * (枚, 天 or 金币). The values cover order number, entrust time, quantities, entrust days, fees, price
 * and coins sold. Tapping a row copies its order number, as the buy-record adapter does.
 */
package com.alralin.mvvm.adapter.order

import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.TextUtil
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.MySellRecordInfoModel

/**
 * 出售
 */
class NewCroSellOrderDetailAdapter(data: MutableList<MySellRecordInfoModel?>?) :
    BaseAdapter<MySellRecordInfoModel?>(R.layout.item_new_crocodile_sell_order_detail,data) {

    override fun convert(holder: BaseViewHolder?, item: MySellRecordInfoModel?) {
        // A null holder or item leaves the row unbound and without a copy listener.
        if(holder!=null && item!=null){
            holder.itemView.findViewById<TextView>(R.id.tv_title)?.run {
                // Kotlin's toString() on a null playletName yields the text "null".
                text = item.playletName.toString()
            }
            // Status sets both text and color: 0 is on sale, 1 a done deal, 2 cancelled, 3 expired
            // and 4 partly sold. Any other value matches no branch, so the label keeps whatever
            // text and color the view already had.
            when(item.status){
                0->{
                    // Text and color are set in two separate lookups of tv_title_desc, and each is
                    // skipped on its own if the view is missing.
                    holder.itemView.findViewById<TextView>(R.id.tv_title_desc)?.run {
                        text = "出售中"
                    }
                    holder.itemView.findViewById<TextView>(R.id.tv_title_desc)?.run {
                        setTextColor(ColorUtils.getColor(R.color.color_E6_ffffff))
                    }
                }
                1->{
                    holder.itemView.findViewById<TextView>(R.id.tv_title_desc)?.run {
                        text = "成交"
                    }
                    holder.itemView.findViewById<TextView>(R.id.tv_title_desc)?.run {
                        setTextColor(ColorUtils.getColor(R.color.color_FF19CB76))
                    }
                }
                2->{
                    holder.itemView.findViewById<TextView>(R.id.tv_title_desc)?.run {
                        text = "取消"
                    }
                    holder.itemView.findViewById<TextView>(R.id.tv_title_desc)?.run {
                        setTextColor(ColorUtils.getColor(R.color.color_FFFF5858))
                    }
                }
                3->{
                    holder.itemView.findViewById<TextView>(R.id.tv_title_desc)?.run {
                        text = "过期"
                    }
                    holder.itemView.findViewById<TextView>(R.id.tv_title_desc)?.run {
                        setTextColor(ColorUtils.getColor(R.color.color_bf000000))
                    }
                }
                4->{
                    holder.itemView.findViewById<TextView>(R.id.tv_title_desc)?.run {
                        text = "部分成交"
                    }
                    holder.itemView.findViewById<TextView>(R.id.tv_title_desc)?.run {
                        setTextColor(ColorUtils.getColor(R.color.color_FFFFD600))
                    }
                }
            }
            holder.itemView.findViewById<TextView>(R.id.tv_order_title)?.run {
                text = "订单号 :"
            }
            holder.itemView.findViewById<TextView>(R.id.tv_order_desc)?.run {
                text = item.orderNo
            }
            holder.itemView.findViewById<TextView>(R.id.tv_time_title)?.run {
                // This layout labels createTime as the entrust time, while the buy adapter labels
                // the same field as the trade time.
                text = "委托时间 :"
            }
            holder.itemView.findViewById<TextView>(R.id.tv_time_desc)?.run {
                text = item.createTime
            }
            holder.itemView.findViewById<TextView>(R.id.tv_num_title)?.run {
                text = "出售数量 :"
            }
            holder.itemView.findViewById<TextView>(R.id.tv_num_desc)?.run {
                // Example: num 10 displays as "10 枚" beside the sale-quantity label, and sellNum 4
                // displays below it as "4 枚".
                text = "${item.num} 枚"
            }
            holder.itemView.findViewById<TextView>(R.id.tv_sell_num_title)?.run {
                text = "已售数量 :"
            }
            holder.itemView.findViewById<TextView>(R.id.tv_sell_num_desc)?.run {
                text = "${item.sellNum} 枚"
            }
            holder.itemView.findViewById<TextView>(R.id.tv_hang_day_title)?.run {
                text = "委托天数 :"
            }
            holder.itemView.findViewById<TextView>(R.id.tv_hang_day_desc)?.run {
                // Example: sellDay 7 displays as "7 天".
                text = "${item.sellDay} 天"
            }
            holder.itemView.findViewById<TextView>(R.id.tv_hang_rate_title)?.run {
                text = "托管费 :"
            }
            holder.itemView.findViewById<TextView>(R.id.tv_hang_rate_desc)?.run {
                // hangRate is printed unchanged as a coin amount under the custody-fee label, and
                // no arithmetic is applied to it.
                text = "${item.hangRate} 金币"
            }
            holder.itemView.findViewById<TextView>(R.id.tv_unit_price_title)?.run {
                text = "单价(枚) :"
            }
            holder.itemView.findViewById<TextView>(R.id.tv_unit_price_desc)?.run {
                // Example: unitPrice 3 displays as "3 金币".
                text = "${item.unitPrice} 金币"
            }
            holder.itemView.findViewById<TextView>(R.id.tv_sell_coin_title)?.run {
                text = "已售金币 :"
            }
            holder.itemView.findViewById<TextView>(R.id.tv_sell_coin_desc)?.run {
                // sellCoin is displayed as the model gives it, and this adapter does not compute
                // it from sellNum and unitPrice.
                text = "${item.sellCoin} 金币"
            }
            holder.itemView.findViewById<TextView>(R.id.tv_service_charge_title)?.run {
                text = "手续费 :"
            }
            holder.itemView.findViewById<TextView>(R.id.tv_service_charge_desc)?.run {
                // successRate is likewise printed unchanged as the handling-fee amount in coins.
                text = "${item.successRate} 金币"
            }
            holder.itemView.setOnClickListener {
                // The listener is replaced on every bind, so the copied number is always the order
                // number of the item bound at that point.
                TextUtil.copyTextToClipboard(holder.itemView.context, item.orderNo, "订单号复制成功")
            }
        }
    }
}
