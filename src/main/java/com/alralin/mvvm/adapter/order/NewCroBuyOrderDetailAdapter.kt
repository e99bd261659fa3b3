/*
 * Binds one purchase record per list row from a MyBuyRecordInfoModel. convert fills each fixed
 * Chinese label and its matching value from the model, and makes the whole row copy the order
 * number when tapped. Each text is written only when findViewById finds that view in the row
 * layout.
 */
package com.alralin.mvvm.adapter.order

import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.TextUtil
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.MyBuyRecordInfoModel

/**
 * 下单/购买
 */
class NewCroBuyOrderDetailAdapter(data: MutableList<MyBuyRecordInfoModel?>?) :
    BaseAdapter<MyBuyRecordInfoModel?>(R.layout.item_new_crocodile_buy_order_detail,data) {

    /**
     * A null holder or item returns without binding anything, so that row gets no text and no
     * click listener.
     */
    override fun convert(holder: BaseViewHolder?, item: MyBuyRecordInfoModel?) {
        if(holder!=null && item!=null){
            holder.itemView.findViewById<TextView>(R.id.tv_title)?.run {
                // Kotlin's toString() on a null playletName yields the text "null".
                text = item.playletName.toString()
            }
            holder.itemView.findViewById<TextView>(R.id.tv_title_desc)?.run {
                // The status text is always the fixed "done deal" label, because this model's
                // status is never read.
                text = "成交"
            }
            holder.itemView.findViewById<TextView>(R.id.tv_order_title)?.run {
                text = "订单号 :"
            }
            holder.itemView.findViewById<TextView>(R.id.tv_order_desc)?.run {
                text = item.orderNo
            }
            holder.itemView.findViewById<TextView>(R.id.tv_time_title)?.run {
                text = "交易时间 :"
            }
            holder.itemView.findViewById<TextView>(R.id.tv_time_desc)?.run {
                text = item.createTime
            }
            holder.itemView.findViewById<TextView>(R.id.tv_num_title)?.run {
                text = "交易数量 :"
            }
            holder.itemView.findViewById<TextView>(R.id.tv_num_desc)?.run {
                // Example: debrisNum 12 displays as "12 枚".
                text = "${item.debrisNum} 枚"
            }
            holder.itemView.findViewById<TextView>(R.id.tv_unit_price_title)?.run {
                text = "单价(枚) :"
            }
            holder.itemView.findViewById<TextView>(R.id.tv_unit_price_desc)?.run {
                text = "${item.unitPrice} 金币"
            }
            holder.itemView.setOnClickListener {
                // The click listener is replaced on each bind and captures that bind's item, so a
                // reused row copies its current order number.
                TextUtil.copyTextToClipboard(holder.itemView.context, item.orderNo, "订单号复制成功")
            }
        }
    }
}
