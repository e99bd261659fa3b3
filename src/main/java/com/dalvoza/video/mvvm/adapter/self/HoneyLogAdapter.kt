/*
 * Binds trade-log rows, showing the formatted trade amount, the trade name and the creation time
 * for each item. The value of flowDirection decides a sign and a color for the amount: 1 gives a
 * grey minus and 2 gives a red plus. When the adapter is attached to a list with no item
 * decoration, it adds one shared Dec that puts a bottom gap under each row.
 */
package com.dalvoza.video.mvvm.adapter.self

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvoza.video.R
import com.dalvoza.video.base.adapter.BaseAdapter
import com.dalvoza.video.extension.getDp
import com.dalvoza.video.mvvm.common.BaseRecyclerViewDec
import com.dalvoza.video.mvvm.model.TradeLogItemModel
import com.dalvoza.video.utils.ColorUtils
import com.dalvoza.video.utils.DataUtils

class HoneyLogAdapter(data: MutableList<TradeLogItemModel>?) :
    BaseAdapter<TradeLogItemModel>(R.layout.item_honey_log, data) {

    /**
     * Dec reads this as the bottom offset of every row.
     */
    val dpBottom = getDp(12)
    val dpRight = getDp(10)

    /**
     * Lazy, so the decoration is created only once and the same instance is added on attach.
     */
    val mDec by lazy {
        Dec()
    }

    override fun convert(holder: BaseViewHolder, item: TradeLogItemModel) {
        val tvGold: TextView? = holder.itemView.findViewById(R.id.tv_gold)
        val tvGoldCount: TextView = holder.itemView.findViewById(R.id.tv_gold_count)
        val textView: TextView = holder.itemView.findViewById(R.id.tv_name)
        val time: TextView = holder.itemView.findViewById(R.id.tv_time)

        tvGoldCount.text = DataUtils.formatNumber(item.tradeNumber)
        // A null flowDirection, or any value other than 1 or 2, sets no sign and no color, so the
        // layout defaults stay. Because the view type equals the position, a holder is only reused
        // for its own position.
        item.flowDirection?.let {
            when (it) {
                1 -> {
                    //消耗的 - 灰色
                    tvGold?.text = "-"
                    tvGold?.setTextColor(ColorUtils.getColor(R.color.color_aaaaaa))
                    tvGoldCount?.setTextColor(ColorUtils.getColor(R.color.color_aaaaaa))
                }

                2 -> {
                    //充值的 + 红色
                    tvGold?.text = "+"
                    tvGold?.setTextColor(ColorUtils.getColor(R.color.color_ec5c6b))
                    tvGoldCount.setTextColor(ColorUtils.getColor(R.color.color_ec5c6b))
                }
            }
        }
        textView.text = item.tradeName
        time.text = item.createTime
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The decoration is added only while the list has none, so attaching again does not stack
        // gaps. The check also skips it if some other decoration is already there.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * The lambda ignores the position and sets only the bottom offset of the rect.
     */
    inner class Dec : BaseRecyclerViewDec({ pos, rect ->
        rect?.bottom = dpBottom
    })

    /**
     * Each position becomes its own view type, so a holder is never rebound to a different row.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
