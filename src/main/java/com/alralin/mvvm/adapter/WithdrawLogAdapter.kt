/*
 * Binds withdrawal log entries into item_withdraw_log rows, one WithdrawLogItemModel per row.
 * convert asks getStatusDes for a label and hex color chosen by state, then applies them to
 * tv_cash_status through Color.parseColor. It then writes the date and three amounts (count,
 * service charge and applied amount), each formatted by DataUtils.formatNumber with the 元 suffix.
 * mDec lazily builds a Dec whose function sets the bottom of each rect it is given to dp_bottom.
 */
package com.alralin.mvvm.adapter

import android.graphics.Color
import android.graphics.Rect
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.WithdrawLogItemModel

import unnamed.getDp

class WithdrawLogAdapter(data: MutableList<WithdrawLogItemModel>?) :
    BaseAdapter<WithdrawLogItemModel>(R.layout.item_withdraw_log, data) {
    /**
     * Computed once per adapter by getDp(10), then read by Dec's function for every rect it
     * receives.
     */
    val dp_bottom = getDp(10)
    override fun convert(holder: BaseViewHolder?, item: WithdrawLogItemModel?) {
        // A null holder or item skips binding entirely, so a recycled view keeps its earlier
        // texts.
        if (null != holder && null != item) {
            holder.itemView.apply {
                // Inside this apply block, text and color resolve to the returned StatusDes
                // fields. des is returned but not read here.
                getStatusDes(item.state, item).apply {
                    findViewById<TextView>(R.id.tv_cash_status).text = text
                    // Color.parseColor needs a valid color string. Every branch of getStatusDes,
                    // else included, sets one, so parsing never sees the empty default.
                    findViewById<TextView>(R.id.tv_cash_status).setTextColor(
                        Color.parseColor(
                            color
                        )
                    )
                }
                findViewById<TextView>(R.id.tv_cash_date).text = item.createTime
                // count is the main figure, applyMoney is shown under the applied-amount label,
                // and serviceChargeMoney under the fee label.
                findViewById<TextView>(R.id.tv_money).text = DataUtils.formatNumber(item.count) + "元"
                findViewById<TextView>(R.id.tv_serviceChargeMoney).text =
                    "手续费：${DataUtils.formatNumber(item.serviceChargeMoney) + "元"}"
                findViewById<TextView>(R.id.tv_apply_money).text =
                    "申请提现金额：${DataUtils.formatNumber(item.applyMoney) + "元"}"
            }
        }
    }

    private fun getStatusDes(state: Int?, item: WithdrawLogItemModel): StatusDes {
        val statusDes = StatusDes()
        // A state outside 0 to 4, including null, gets the grey color before it reaches
        // Color.parseColor in convert. States 1 and 3 leave des empty, and only 2 and 4 copy
        // remake into it.
        when (state) {
            0 -> {
                statusDes.text = "审核中"
                statusDes.color = "#4393FD"
                statusDes.des = ""
            }

            1 -> {
                statusDes.text = "已到账"
                statusDes.color = "#AAAAAA"
            }

            2 -> {
                statusDes.text = "已拒绝"
                statusDes.color = "#F02828"
                // A null remake becomes an empty string, so des always holds a non-null text.
                statusDes.des = item.remake ?: ""
            }

            3 -> {
                statusDes.text = "提现中"
                statusDes.color = "#AAAAAA"
            }

            4 -> {
                statusDes.text = "提现失败"
                statusDes.color = "#F02828"
                statusDes.des = item.remake ?: ""
            }

            else -> {
                statusDes.color = "#AAAAAA"
            }
        }
        return statusDes
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Only reads the count; no decoration is added here
        recyclerView.itemDecorationCount
    }

    /**
     * A fresh instance is built on every getStatusDes call, so no label state is shared between
     * rows.
     */
    inner class StatusDes {
        var text = ""
        var color = ""
        var des = ""
    }

    val mDec by lazy {
        Dec()
    }

    /**
     * Uses the same spacing as the reward log list. The index argument is unused, so every item
     * gets the same bottom, and a null rect is left alone by the safe call.
     */
    inner class Dec : BaseRecyclerViewDec(fun(
        index: Int,
        rect: Rect?,
    ) {
        rect?.bottom = dp_bottom
    })

}
