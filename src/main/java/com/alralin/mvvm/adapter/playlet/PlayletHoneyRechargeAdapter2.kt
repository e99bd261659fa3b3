/*
 * Renders recharge packages in item_playlet_honey_recharge2. Each row shows a bonus label in 元, a
 * price with a smaller unit character, and a coin breakdown. setCheckedPosition stores a position
 * and redraws every row. Each position has its own view type.
 */
package com.alralin.mvvm.adapter.playlet

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.TextUtil
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.PlayletRechargeModel

class PlayletHoneyRechargeAdapter2(data: MutableList<PlayletRechargeModel>) : BaseAdapter<PlayletRechargeModel>(
    R.layout.item_playlet_honey_recharge2, data
) {
    private var checkedPosition:Int = -1

    fun setCheckedPosition(position:Int){
        checkedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: PlayletRechargeModel?) {
        helper?.let {
            item?.let { itemm ->
                var tvMoney = it.itemView.findViewById<TextView>(R.id.tv_money)
                var tvWelfare = it.itemView.findViewById<TextView>(R.id.tv_welfare)
                var tvRechargeCount = it.itemView.findViewById<TextView>(R.id.tv_recharge_count)

                // Dividing giveNumber by 100 gives the 元 bonus; for example, 300 becomes 3.0, and
                // null or 0 hides the label.
                var welfare =  (itemm.giveNumber ?: 0.0)/100
                tvWelfare.visibility = if(welfare>0) View.VISIBLE else View.GONE
                tvWelfare.text = "多送"+ DataUtils.formatNumber(welfare)+"元"

                var moneyStr = DataUtils.formatNumber(itemm.money)+"元"
                // Shrink the trailing currency unit
                var spnableStr = TextUtil.changeTextSize(moneyStr,12,moneyStr.length-1,moneyStr.length)
                tvMoney?.text = spnableStr
                // Coin counts use the raw numbers, without the division by 100 that the bonus
                // label applies.
                tvRechargeCount?.text = DataUtils.formatNumber(itemm.rechargeNumber)+"金币+"+DataUtils.formatNumber(itemm.giveNumber)+"金币"
            }
        }
    }

    /**
     * Returning the position gives every row a distinct view type.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
