/*
 * Binds one recharge option row: its name, the current price with a resized currency character, an
 * optional discount badge and a struck-through original price. Every value comes from the
 * PlayletRechargeModel, and a null price counts as zero when the discount is computed.
 */
package com.alralin.mvvm.adapter.playlet

import android.graphics.Paint
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.TextUtil
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.PlayletRechargeModel

/*
 * 短剧充值T项
 */
class PlayletVipRechargeAdapter2(data: MutableList<PlayletRechargeModel>?) : BaseAdapter<PlayletRechargeModel>(
    R.layout.item_playlet_vip_recharge2,data) {
    override fun convert(
        holder: BaseViewHolder?,
        item: PlayletRechargeModel?
    ) {
        if (holder == null || item == null)return
        var tvVip = holder.itemView.findViewById<TextView>(R.id.tv_vip)
        var tvCount = holder.itemView.findViewById<TextView>(R.id.tv_count)
        var tvWelfare: TextView = holder.itemView.findViewById<TextView>(R.id.tv_welfare)
        var tvOldPrice = holder.itemView.findViewById<TextView>(R.id.tv_old_price)
        tvVip?.text = item.typeName
        //钱数处理
        val number = DataUtils.formatNumber(item.typePrice) + "元"
        // The span covers only the last character, the appended 元. If formatNumber yields "30",
        // the string is "30元" and the size-12 span runs from index 2 to 3.
        val sb = TextUtil.changeTextSize(
            number,
            12,
            number.length -1,
            number.length
        )
        tvCount?.setText(sb)

        // For originPrice 50 and typePrice 30 the badge shows 20. Equal or missing prices give 0
        // or less, which hides the badge, although its text is still set.
        val discount = (item.originPrice ?: 0.0) - (item.typePrice ?: 0.0)
        tvWelfare.visibility = if (discount > 0.0) View.VISIBLE else View.GONE
        tvWelfare.text = "优惠${DataUtils.formatNumber(discount)}元"

        tvOldPrice?.text = "原价${DataUtils.formatNumber(item.originPrice)}元"
        // Assigning flags replaces every other paint flag, which is why anti-aliasing is switched
        // back on next.
        tvOldPrice.paint.flags = (Paint.STRIKE_THRU_TEXT_FLAG) //设置删除线
        tvOldPrice.paint.isAntiAlias= true

    }

    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
