/*
 * Fills one row per coin ledger entry with a title, a signed and colored amount, an order number
 * and a time. Tapping the row copies the order number to the clipboard. The sign and the color
 * depend only on flowDirection.
 */
package com.alralin.mvvm.adapter.my

import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.TextUtil
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.EntertainmentCoinDetailModel

class MyCoinDetailDetailAdapter(data: MutableList<EntertainmentCoinDetailModel>?) :
    BaseAdapter<EntertainmentCoinDetailModel>(R.layout.item_my_coin_detail, data) {

    override fun convert(helper: BaseViewHolder?, item: EntertainmentCoinDetailModel?) {
        helper?.let { itemHelper ->
            item?.let { itemBean ->
                itemHelper.itemView.findViewById<TextView>(R.id.tv_title)?.let {
                    // A null title falls back to the fixed label, while an empty non-null title is
                    // shown as it is.
                    itemBean.title?.let { title ->
                        it.text = title
                    } ?: run {
                        it.text = "余额变动"
                    }
                }
                // Only flowDirection 1 counts as incoming and any other value takes the else
                // branch. For example, a coin of 100 shows "+" before the formatted 100 with
                // color_FF19CB76 when the direction is 1, and "-" with color_FFFF5858 when it is
                // 2.
                if (itemBean.flowDirection == 1) {
                    itemHelper.itemView.findViewById<TextView>(R.id.tv_money)?.let {
                        it.text = "+${DataUtils.formatNumber(itemBean.coin)}"
                    }
                    itemHelper.itemView.findViewById<TextView>(R.id.tv_money)?.let {
                        it.setTextColor(ColorUtils.getColor(R.color.color_FF19CB76))
                    }
                } else {
                    itemHelper.itemView.findViewById<TextView>(R.id.tv_money)?.let {
                        it.text = "-${DataUtils.formatNumber(itemBean.coin)}"
                    }
                    itemHelper.itemView.findViewById<TextView>(R.id.tv_money)?.let {
                        it.setTextColor(ColorUtils.getColor(R.color.color_FFFF5858))
                    }
                }
                itemHelper.itemView.findViewById<TextView>(R.id.tv_order)?.text = itemBean.orderNo
                itemHelper.itemView.findViewById<TextView>(R.id.tv_time)?.text = itemBean.createTime
                // The tap copies the same orderNo shown in tv_order, using the item view's
                // context.
                itemHelper.itemView.setOnClickListener {
                    TextUtil.copyToClipboard(itemHelper.itemView.context, itemBean.orderNo)
                }

            }
        }
    }
}
