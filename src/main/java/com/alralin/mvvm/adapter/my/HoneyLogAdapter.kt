/*
 * Binds each trade log record to one row of item_honey_log, showing a fixed cover icon, the
 * formatted trade number, a sign and colours chosen by flow direction, the trade name and the
 * creation time. The base adapter calls convert once per bound row. When the adapter is attached
 * to a RecyclerView that has no item decorations yet, it adds the lazily created Dec, which puts
 * bottom spacing under every item.
 */
package com.alralin.mvvm.adapter.my

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.TradeLogItemModel

import unnamed.getDp

/** 蜂蜜明细记录适配器 */
class HoneyLogAdapter(data: MutableList<TradeLogItemModel>?) :
    BaseAdapter<TradeLogItemModel>(R.layout.item_honey_log, data) {

    private var logType: Int = 1

    fun setLogType(type: Int) {
        logType = type
    }

    /**
     * 获取默认的itemViewType
     */
    override fun getDefItemViewType(position: Int): Int {
        // Returning the position as the view type gives every row its own type, so a holder is
        // reused only for the same position and never carries another row's sign or colours.
        return position
    }

    override fun convert(holder: BaseViewHolder?, item: TradeLogItemModel?) {
        if (holder != null && item != null) {
            val ivCover = holder.itemView.findViewById<ImageView>(R.id.iv_cover)
            val tvGold = holder.itemView.findViewById<TextView>(R.id.tv_gold)
            val tvGoldCount = holder.itemView.findViewById<TextView>(R.id.tv_gold_count)
            val tvlogName = holder.itemView.findViewById<TextView>(R.id.tv_name)
            val tvTime = holder.itemView.findViewById<TextView>(R.id.tv_time)
            ivCover?.setImageResource(R.drawable.ic_recharge_gold_tag)
            tvGoldCount.text = DataUtils.formatNumber(item.tradeNumber)
            // Direction 1 is outgoing and shows "-" with grey text, and direction 2 is incoming
            // and shows "+" in red tones. Any other value, including null, skips both branches and
            // keeps whatever sign text and colours the views already have.
            when (item.flowDirection) {
                1 -> {
                    tvGold?.text = "-"
                    tvGold?.setTextColor(ColorUtils.getColor(R.color.color_aaaaaa))
                    tvGoldCount?.setTextColor(ColorUtils.getColor(R.color.color_aaaaaa))
                }
                2 -> {
                    tvGold?.text = "+"
                    tvGold?.setTextColor(ColorUtils.getColor(R.color.color_ed3921))
                    tvGoldCount?.setTextColor(ColorUtils.getColor(R.color.color_ec5c6b))
                }
            }
            tvlogName.text = item.tradeName
            tvTime.text = item.createTime
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The count check stops a repeated attach from stacking a second copy of the decoration.
        // It also skips adding Dec when some other decoration is already present.
        if (recyclerView.itemDecorationCount < 1) recyclerView.addItemDecoration(mDec)
    }

    val dpBottom = getDp(12)

    val dpRight = getDp(10)

    /**
     * Dec is created lazily so it is built on first use, after dpBottom has been initialised, and
     * the same instance is reused on every attach.
     */
    val mDec by lazy { Dec() }
    /**
     * The lambda sets only the bottom offset of each item's rect, to dpBottom. The safe call
     * tolerates a null rect.
     */
    inner class Dec : BaseRecyclerViewDec({ _, outRect ->
        outRect?.bottom = dpBottom
    })
}
