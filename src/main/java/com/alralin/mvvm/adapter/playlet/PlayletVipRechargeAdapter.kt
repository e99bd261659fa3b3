/*
 * Binds recharge plan rows showing the plan name, the price, a discount line and a struck-through
 * original price. Each amount is formatted with DataUtils.formatNumber and a yuan suffix.
 */
package com.alralin.mvvm.adapter.playlet

import android.graphics.Paint
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.DataUtils
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.PlayletRechargeModel

class PlayletVipRechargeAdapter(data: MutableList<PlayletRechargeModel>?) :
    BaseAdapter<PlayletRechargeModel>(R.layout.item_playlet_vip_recharge, data) {
    override fun convert(holder: BaseViewHolder?, item: PlayletRechargeModel?) {
        if (holder == null || item == null) return
        val tvVip = holder.itemView.findViewById<TextView?>(R.id.tv_vip)
        val tvPrice = holder.itemView.findViewById<TextView?>(R.id.tv_price)
        val tvWelfare = holder.itemView.findViewById<TextView>(R.id.tv_welfare)
        val tvOriginPrice = holder.itemView.findViewById<TextView>(R.id.tv_old_price)

        tvVip?.text = item.typeName
        tvPrice?.text = "${DataUtils.formatNumber(item.typePrice)}元"
        // A null price counts as 0.0. An originPrice of 30.0 and a typePrice of 19.9 give about
        // 10.1, so the discount is shown. A missing originPrice makes the difference negative, so
        // the discount is hidden.
        val welfarePrice = (item.originPrice ?: 0.0) - (item.typePrice ?: 0.0)
        tvWelfare.visibility = if (welfarePrice > 0) View.VISIBLE else View.GONE
        tvWelfare?.text = "优惠${DataUtils.formatNumber(welfarePrice)}元"

        tvOriginPrice?.text = "原价${DataUtils.formatNumber(item.originPrice)}元"
        // Assigning flags replaces every paint flag with the strike-through one, so anti-aliasing
        // has to be turned back on afterwards.
        tvOriginPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tvOriginPrice.paint.isAntiAlias = true
    }

    /**
     * Each position is its own view type, so holders are not shared between plans.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
