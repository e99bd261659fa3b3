/*
 * Binds income records to rows. Each row shows the playlet name, the money amount always with a
 * plus sign in the success color, the batch and round numbers, and the update time.
 */
package com.alralin.mvvm.adapter.my

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.IncomeDetailModel

class MyIncomeDetailAdapter(data: MutableList<IncomeDetailModel>?) :
    BaseAdapter<IncomeDetailModel>(R.layout.item_my_income_detail, data) {
    override fun convert(holder: BaseViewHolder?, item: IncomeDetailModel?) {
        if (holder == null || item == null) {
            return
        }

        holder.itemView.findViewById<TextView>(R.id.tv_title)?.apply {
            text = item.preparePlayletName.toString()
        }
        holder.itemView.findViewById<TextView>(R.id.tv_money)?.apply {
            text = "+" + DataUtils.formatNumber(item.money)
        }
        holder.itemView.findViewById<TextView>(R.id.tv_money)?.apply {
            setTextColor(ColorUtils.getColor(R.color.color_FF19CB76))
        }
        holder.itemView.findViewById<TextView>(R.id.tv_order)?.apply {
            // For batch 3 and number 2, the text reads 第3期第2次.
            text = "第${item.batch}期第${item.number}次"
        }
        holder.itemView.findViewById<TextView>(R.id.tv_time)?.apply {
            // The shown time is updateTime, not a creation time, and it is set as is, without
            // formatting.
            text = item.updateTime
        }
    }
}
