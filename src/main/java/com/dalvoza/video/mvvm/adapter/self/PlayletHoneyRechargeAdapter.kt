/*
 * Binds recharge packages that show the price in yuan, the recharge amount plus the bonus, and a
 * "多送…元" badge derived from the bonus. The row at checkedPosition gets the light-pink background,
 * and every other row gets the red one. setCheckedPosition updates the selection and rebinds every
 * row.
 */
package com.dalvoza.video.mvvm.adapter.self

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvoza.video.R
import com.dalvoza.video.base.adapter.BaseAdapter
import com.dalvoza.video.mvvm.model.PlayletRechargeModel
import com.dalvoza.video.utils.DataUtils

class PlayletHoneyRechargeAdapter(data: MutableList<PlayletRechargeModel>?) :
    BaseAdapter<PlayletRechargeModel>(R.layout.item_playlet_honey_recharge, data) {

    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private var checkedPosition = -1

    override fun convert(holder: BaseViewHolder, item: PlayletRechargeModel) {
        val vip: TextView? = holder.itemView.findViewById(R.id.tv_vip)
        val price: TextView? = holder.itemView.findViewById(R.id.tv_price)
        val welfare: TextView = holder.itemView.findViewById(R.id.tv_welfare)
        val rechargeCount: TextView? = holder.itemView.findViewById(R.id.tv_recharge_count)

        //多送*元
        val double: Double = (item.giveNumber ?: 0.0) / 100
        // The badge is hidden when the bonus is null or zero. For example, giveNumber 500 gives
        // 5.0, which shows 多送5元, while giveNumber null becomes 0.0 and the badge is gone.
        welfare.visibility = if (double > 0) View.VISIBLE else View.GONE
        welfare.text = "多送${DataUtils.formatNumber(double)}元"
        price?.text = "${DataUtils.formatNumber(item.money)}元"
        // Shows the recharge amount and the raw giveNumber. For example, 1000 and 500 give
        // "1000+赠送500".
        rechargeCount?.text = "${DataUtils.formatNumber(item.rechargeNumber)}+赠送${
            DataUtils.formatNumber(
                item.giveNumber
            )
        }"

        // Each bind sets one of the two backgrounds, so a recycled row never keeps a stale
        // highlight.
        if (holder.position == checkedPosition) {
            holder.itemView.setBackgroundResource(R.drawable.shape_ffe0db_ffe0db_8dp);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.shape_ec5c6b_ec5c6b_8dp)
        }
    }

    fun setCheckedPosition(position: Int) {
        checkedPosition = position

        // Rebinds all rows so the old and new selections both restyle.
        notifyDataSetChanged()
    }

    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
