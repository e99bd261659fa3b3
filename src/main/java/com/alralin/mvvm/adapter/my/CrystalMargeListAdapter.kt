/*
 * Binds each crystal record to a list row. The row shows the crystal amount and the fee, both with
 * a minus sign in front, a status text and color chosen from isSuccess, the creation time and the
 * order number. convert runs once for each bound row and writes only to the views that the row
 * layout contains.
 */
package com.alralin.mvvm.adapter.my

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.CrystalMargeModel

/**
 * desc： crystalMargeListAdapter
 */
class CrystalMargeListAdapter(data: MutableList<CrystalMargeModel>?) :
    BaseAdapter<CrystalMargeModel>(R.layout.item_crystal_marge_list, data) {
    override fun convert(holder: BaseViewHolder?, item: CrystalMargeModel?) {

        // Nothing is bound when the holder or the item is null.
        if (holder == null || item == null) {
            return
        }

        holder.itemView.findViewById<TextView>(R.id.tv_num)?.apply {
            text = "-${item.num} 水晶"
        }

        holder.itemView.findViewById<TextView>(R.id.tv_status)?.apply {
            // Only an explicit true counts as success; false and null both get the failure color
            // here and the failure text below.
            setTextColor(this@CrystalMargeListAdapter.context.getColor(if (item.isSuccess == true) R.color.color_FF19CB76 else R.color.color_FFFF5858))
        }
        holder.itemView.findViewById<TextView>(R.id.tv_status)?.apply {
            text = if (item.isSuccess == true) "成功" else "失败"
        }

        holder.itemView.findViewById<TextView>(R.id.tv_time)?.apply {
            text = item.createTime
        }
        holder.itemView.findViewById<TextView>(R.id.tv_id)?.apply {
            text = item.orderNo
        }

        holder.itemView.findViewById<TextView>(R.id.tv_free)?.apply {
            text = "-${item.rate} 水晶"
        }
    }
}
