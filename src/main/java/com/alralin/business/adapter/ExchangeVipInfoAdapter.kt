/*
 * Binds VIP exchange options into item_exchange_vip_info rows that show the type name and points
 * cost. The option whose type equals mCheckedType is highlighted with the VIP active background
 * and white text. Other rows reuse the cash item's normal background with dark and grey text.
 */
package com.alralin.business.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.IntegralForVipConfigInfo
import kotlinx.android.synthetic.main.item_exchange_vip_info.view.*

class ExchangeVipInfoAdapter : BaseQuickAdapter<IntegralForVipConfigInfo, BaseViewHolder>(R.layout.item_exchange_vip_info) {
    // Starts at -1, so no row is highlighted unless an item's type is -1. Setting it to null
    // matches items whose type is null.
    var mCheckedType: Int? = -1
    override fun convert(holder: BaseViewHolder, item: IntegralForVipConfigInfo) {
        holder.itemView.apply {
            tv_money.text = item.typeName
            // An integralNumber of 500 renders as "500积分".
            tv_obtain_des.text = "${item.integralNumber}积分"
            if (mCheckedType == item.type) {
                rl_item.background = resources.getDrawable(R.drawable.bg_vip_info_item_active)
                tv_money.setTextColor(Color.parseColor("#FFFFFF"))
                tv_obtain_des.setTextColor(Color.parseColor("#FFFFFF"))
                tv_obtain_des.alpha = 0.5F

            } else {
                rl_item.background = resources.getDrawable(R.drawable.bg_cash_info_item_nomal)
                tv_money.setTextColor(Color.parseColor("#333333"))
                tv_obtain_des.setTextColor(Color.parseColor("#AAAAAA"))
                // Alpha is set back to 1 because a recycled view may still carry 0.5 from a
                // selected bind.
                tv_obtain_des.alpha = 1F
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
