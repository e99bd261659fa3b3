/*
 * Fills a balance record row with a title, an icon, a signed amount in yuan and the time.
 * flowDirection decides the layout: 1 is treated as income, and every other value is treated as an
 * outgoing withdrawal, which can also show a status badge chosen by state. getTypeString maps
 * numeric type codes to Chinese labels and falls back to "明细". Dec supplies a bottom spacing of
 * dpBottom.
 */
package com.alralin.mvvm.adapter.my

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.BalanceDetailModel

import unnamed.getDp

/** 提现明细记录适配器 */
class MyBalanceDetailAdapter(data: MutableList<BalanceDetailModel>?) :
    BaseAdapter<BalanceDetailModel>(R.layout.item_my_balance_detail, data) {

    override fun convert(holder: BaseViewHolder?, item: BalanceDetailModel?) {
        if (holder != null && item != null) {
            val tvType = holder.itemView.findViewById<TextView>(R.id.tv_title)
            // A null title falls back to "余额变动".
            tvType?.text = item.title ?: "余额变动"
            val tvRemark = holder.itemView.findViewById<TextView>(R.id.tv_remark)
            // The badge is hidden first because holders are recycled between positions. Without
            // this, a row reused from a record showing "审核中" could keep that badge.
            tvRemark?.visibility = View.GONE
            when {
                // Any direction other than 1, including null, takes the expense path. If
                // formatNumber returned "12.50", the text would read "-12.50元".
                item.flowDirection != 1 -> {
                    holder.itemView.findViewById<ImageView>(R.id.iv_cover)
                        ?.setImageResource(R.drawable.ic_balance_detail_zhichu)
                    holder.itemView.findViewById<TextView>(R.id.tv_money)?.text =
                        "-" + DataUtils.formatNumber(item.money) + "元"
                    holder.itemView.findViewById<TextView>(R.id.tv_money)
                        ?.setTextColor(ColorUtils.getColor(R.color.color_c0fa50))
                    // state is compared as a string. "1" shows "审核中", "2" shows "已到账", and "3"
                    // shows the record's own remark. Any other state leaves the badge hidden.
                    if (item.state == "1") {
                        tvRemark?.visibility = View.VISIBLE
                        tvRemark?.text = "审核中"
                        tvRemark?.setTextColor(ColorUtils.getColor(com.tb.mob.R.color.white))
                        tvRemark?.setBackgroundResource(R.drawable.shape_50p_351377_351377_3dp)
                    } else if (item.state == "2") {
                        tvRemark?.visibility = View.VISIBLE
                        tvRemark?.text = "已到账"
                        tvRemark?.setTextColor(ColorUtils.getColor(R.color.color_50p_ffffff))
                        tvRemark?.setBackgroundResource(R.drawable.shape_10p_ffffff_ffffff_3dp)
                    } else if (item.state == "3") {
                        tvRemark?.visibility = View.VISIBLE
                        tvRemark?.text = item.remark
                        tvRemark?.setTextColor(ColorUtils.getColor(com.tb.mob.R.color.white))
                        tvRemark?.setBackgroundResource(R.drawable.shape_50p_af096e_af096e_3dp)
                    }

                }

                else -> {
                    holder.itemView.findViewById<ImageView>(R.id.iv_cover)
                        ?.setImageResource(R.drawable.ic_recharge_gold_tag)
                    holder.itemView.findViewById<TextView>(R.id.tv_money)?.text =
                        "+" + DataUtils.formatNumber(item.money) + "元"
                    holder.itemView.findViewById<TextView>(R.id.tv_money)
                        ?.setTextColor(ColorUtils.getColor(R.color.color_0dfcd2))
                }

            }
            // The time is set after the branch, so every row gets it whatever its direction.
            holder.itemView.findViewById<TextView>(R.id.tv_time)?.text = item.createTime
        }
    }

    /**
     * Codes 1 to 17 each map to a fixed label. Null or any other code returns "明细".
     */
    private fun getTypeString(type: Int?): String {

        return when (type) {
            1 -> "大鳄卡直推"
            2 -> "大鳄卡间推"
            3 -> "大鳄卡平级奖励"
            4 -> "金币直推"
            5 -> "金币间推"
            6 -> "金币平级奖励"
            7 -> "提现支出"
            8 -> "提现失败退回"
            9 -> "抖音推广直推"
            10 -> "抖音推广间推"
            11 -> "抖音推广平级奖励"
            12 -> "级差奖励"
            13 -> "碎片分佣"
            14 -> "大鳄分佣"
            15 -> "密盒短剧直推"
            16 -> "密盒短剧间推"
            17 -> "密盒短剧平级奖励"
            else -> "明细"
        }
    }

    val dpBottom = getDp(12)

    val dpRight = getDp(10)

    val mDec by lazy { Dec() }
    /**
     * The lambda gives each item a bottom offset of dpBottom, which is getDp(12).
     */
    inner class Dec : BaseRecyclerViewDec({ _, outRect ->
        outRect?.bottom = dpBottom
    })

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }
}
