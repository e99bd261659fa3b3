/*
 * Renders recharge packages in item_playlet_honey_recharge and highlights one chosen package.
 * setCheckedPosition stores the chosen adapter position and redraws every row. convert then
 * compares each row's position with that value to pick one of two background drawables. The
 * starting value -1 matches no row, so nothing is highlighted until a position is set.
 */
package com.alralin.mvvm.adapter.playlet

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.DataUtils
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.PlayletRechargeModel

class PlayletHoneyRechargeAdapter(data: MutableList<PlayletRechargeModel>) : BaseAdapter<PlayletRechargeModel>(
    R.layout.item_playlet_honey_recharge, data
) {
    private var checkedPosition:Int = -1

    fun setCheckedPosition(position:Int){
        checkedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: PlayletRechargeModel?) {
        helper?.let {
            item?.let { itemm ->
                var tvVip = it.itemView.findViewById<TextView>(R.id.tv_vip)
                var tvMoney = it.itemView.findViewById<TextView>(R.id.tv_price)
                var tvWelfare = it.itemView.findViewById<TextView>(R.id.tv_welfare)
                var tvRechargeCount = it.itemView.findViewById<TextView>(R.id.tv_recharge_count)

                // giveNumber is divided by 100 for the 元 amount. For example, 500 becomes 5.0,
                // while a null or zero value gives 0 and hides the label.
                var welfare =  (itemm.giveNumber ?: 0.0)/100
                tvWelfare.visibility = if(welfare>0) View.VISIBLE else View.GONE
                tvWelfare.text = "多送"+ DataUtils.formatNumber(welfare)+"元"
                tvMoney?.text = DataUtils.formatNumber(itemm.money)+"元"
                // Unlike the bonus label, this line uses the raw rechargeNumber and giveNumber
                // without dividing by 100.
                tvRechargeCount?.text = DataUtils.formatNumber(itemm.rechargeNumber)+"+赠送"+DataUtils.formatNumber(itemm.giveNumber)
                // The chosen row gets the ffe0db drawable and every other row gets the ec5c6b one,
                // so all rows change on each redraw.
                if(it.position == checkedPosition){
                    it.itemView.setBackgroundResource(R.drawable.shape_ffe0db_ffe0db_8dp)
                }else{
                    it.itemView.setBackgroundResource(R.drawable.shape_ec5c6b_ffffff_8dp)
                }
            }
        }
    }

    /**
     * A view type per position means holders are reused only at the same position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
