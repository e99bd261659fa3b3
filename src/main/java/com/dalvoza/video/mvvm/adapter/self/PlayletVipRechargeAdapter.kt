/*
 * Binds VIP plans showing the plan name, the current price in yuan, the original price struck
 * through, and a "优惠…元" badge with the difference. The badge appears only when the original price
 * is above the current price.
 */
package com.dalvoza.video.mvvm.adapter.self

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvoza.video.R
import com.dalvoza.video.base.adapter.BaseAdapter
import com.dalvoza.video.mvvm.model.PlayletRechargeModel
import com.dalvoza.video.utils.DataUtils

class PlayletVipRechargeAdapter(data: MutableList<PlayletRechargeModel>?) :
    BaseAdapter<PlayletRechargeModel>(R.layout.item_playlet_vip_recharge, data) {

    override fun convert(holder: BaseViewHolder, item: PlayletRechargeModel) {
        val vip: TextView? = holder.itemView.findViewById(R.id.tv_vip)
        val price: TextView? = holder.itemView.findViewById(R.id.tv_price)
        val welfare: TextView = holder.itemView.findViewById(R.id.tv_welfare)
        val oldPrice: TextView = holder.itemView.findViewById(R.id.tv_old_price)

        vip?.text = item.typeName
        price?.text = "${DataUtils.formatNumber(item.typePrice)}元"
        //优惠*元
        val double: Double = (item.originPrice ?: 0.0) - (item.typePrice ?: 0.0)
        welfare.visibility = if (double > 0) View.VISIBLE else View.GONE
        welfare.text = "优惠${DataUtils.formatNumber(double)}元"
        oldPrice.text = "原价${DataUtils.formatNumber(item.originPrice)}元"
        // Assigning flags replaces every paint flag, which clears anti-aliasing. That is why the
        // next step turns it back on, and the two must stay in this order.
        oldPrice.getPaint().flags = Paint.STRIKE_THRU_TEXT_FLAG //设置中划线
        //抗锯齿
        oldPrice.getPaint().isAntiAlias = true
    }

    /**
     * One view type per position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
