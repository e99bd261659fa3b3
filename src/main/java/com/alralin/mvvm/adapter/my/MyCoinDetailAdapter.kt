/*
 * Binds wallet records to coin detail rows. Each row shows a title with fallbacks, a signed amount
 * colored by flow direction, the order number, and the creation time formatted from a long value.
 * Tapping a row copies its order number to the clipboard.
 */
package com.alralin.mvvm.adapter.my

import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DateUtil
import com.calrolix.lib_core.util.TextUtil
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.WalletList

/**
 * desc： coin detail
 */

class MyCoinDetailAdapter(data: MutableList<WalletList>?) :
    BaseAdapter<WalletList>(R.layout.item_my_coin_detail, data) {
    override fun convert(holder: BaseViewHolder?, item: WalletList?) {
        if (holder == null || item == null) {
            return
        }
        // The title falls back in order: a fixed balance-change label when both title and
        // recordDesc are null or empty, recordDesc when only title is missing, and title
        // otherwise.
        if (TextUtils.isEmpty(item.title) && TextUtils.isEmpty(item.recordDesc)) {
            holder.itemView.findViewById<TextView>(R.id.tv_title)?.apply {
                text = "余额变动"
            }
        } else if (item.title.isNullOrEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.tv_title)?.apply {
                text = item.recordDesc
            }
        } else {//其他的使用title
            holder.itemView.findViewById<TextView>(R.id.tv_title)?.apply {
                text = item.title
            }
        }


        // Only flowDirection 1 counts as income, shown with a plus sign and the success color; any
        // other value, null included, is shown with a minus sign and the other color.
        if (item.flowDirection == 1) {
            holder.itemView.findViewById<TextView>(R.id.tv_money)?.apply {
                text = "+${DataUtils.formatNumber(item.num)} 金币"
            }
            holder.itemView.findViewById<TextView>(R.id.tv_money)?.apply {
                setTextColor(ColorUtils.getColor(R.color.color_FF19CB76))
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_money)?.apply {
                text = "-${DataUtils.formatNumber(item.num)} 金币"
            }

            holder.itemView.findViewById<TextView>(R.id.tv_money)?.apply {
                setTextColor(ColorUtils.getColor(R.color.color_FFFF5858))
            }
        }

        holder.itemView.findViewById<TextView>(R.id.tv_order)?.apply {
            text = item.orderNo
        }

        holder.itemView.findViewById<TextView>(R.id.tv_time)?.apply {
            // A null createTime is passed on as 0L instead of leaving the text unset.
            text = DateUtil.getDateFromLongtime(item.createTime ?: 0L)
        }

        // The listener is set again on every bind, so a recycled row copies the order number of
        // the item it shows now.
        holder.itemView.setOnClickListener {
            TextUtil.copyToClipboard(holder.itemView.context,item.orderNo)
        }
    }
}
