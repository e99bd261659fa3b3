/*
 * Binds each debris break record to a list row. The row shows the playlet name in title brackets
 * with its batch number, the order number, the creation time, the crystals gained with a plus
 * sign, and the number of debris pieces.
 */
package com.alralin.mvvm.adapter.my

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.DebrisBreakModel

/**
 * desc： DebrisBreakListAdapter
 */
class DebrisBreakListAdapter(data: MutableList<DebrisBreakModel>?) :
    BaseAdapter<DebrisBreakModel>(R.layout.item_debris_break, data) {
    override fun convert(holder: BaseViewHolder?, item: DebrisBreakModel?) {
        if (holder == null || item == null) {
            return
        }

        holder.itemView.findViewById<TextView>(R.id.tv_debris_name)?.apply {
            // For a name X and batch 3, the text reads 《X》 第3期.
            text = "《${item.preparePlayletName}》 第${item.batch}期"
        }

        holder.itemView.findViewById<TextView>(R.id.tv_id)?.apply {
            text = item.orderNo
        }

        holder.itemView.findViewById<TextView>(R.id.tv_time)?.apply {
            text = item.createTime
        }

        holder.itemView.findViewById<TextView>(R.id.tv_num)?.apply {
            text = "+ ${item.crystalNum} 水晶"
        }

        holder.itemView.findViewById<TextView>(R.id.tv_debris_num)?.apply {
            text = "${item.num} 枚"
        }
    }
}
