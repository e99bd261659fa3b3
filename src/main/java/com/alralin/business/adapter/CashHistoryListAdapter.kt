/*
 * Binds withdrawal records into item_cash_obtain rows for a list that also supports load-more
 * through LoadMoreModule. For each row, getStatusDes maps the record's state to a label, a color
 * and a subtitle. The creation time and amount are copied straight from the record.
 */
package com.alralin.business.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belretix.ylde.R
import com.alralin.model.bean.respon.UserCashInfo
import kotlinx.android.synthetic.main.item_cash_obtain.view.*

class CashHistoryListAdapter : BaseQuickAdapter<UserCashInfo.UserCashInfoDataItem, BaseViewHolder>(R.layout.item_cash_obtain), LoadMoreModule {
    // Status text, color and subtitle come from item.state; an unknown state leaves text and
    // subtitle empty and gets the grey color.
    override fun convert(holder: BaseViewHolder, item: UserCashInfo.UserCashInfoDataItem) {
        holder.itemView.apply {
            var statusDes = getStatusDes(item.state, item)
            tv_cash_status.text = statusDes.text
            // Every branch of getStatusDes sets a color, so parseColor always receives a hex
            // string.
            tv_cash_status.setTextColor(Color.parseColor(statusDes.color))
            tv_cash_date.text = item.createTime
            tv_cash_user_name.text = statusDes.des
            // A count of 10, for example, renders as "提现10元".
            tv_money.text = "${"提现"}${item.count}元"
        }
    }

    private fun getStatusDes(state: Int?, item: UserCashInfo.UserCashInfoDataItem): StatusDes {
        val statusDes = StatusDes()
        // A null or unlisted state falls to else.
        when (state) {
            0 -> {
                statusDes.text = "审核中"
                statusDes.color = "#00E083"
                statusDes.des = ""
            }

            // des keeps its empty default, so no subtitle is shown.
            1 -> {
                statusDes.text = "审核通过"
                statusDes.color = "#00E083"
            }

            // States 2 and 4 produce the same label and color, and both show item.remake as the
            // subtitle.
            2 -> {
                statusDes.text = "提现失败"
                statusDes.color = "#F02828"
                statusDes.des = item.remake
            }

            3 -> {
                statusDes.text = "提现成功"
                statusDes.color = "#AAAAAA"
                // An empty openId shows the nickname message. A non-empty openId shows the other
                // text.
                statusDes.des = if (item.openId.isEmpty()) "提现到微信（${item.nickName})" else "微信未实名认证"

            }

            4 -> {
                statusDes.text = "提现失败"
                statusDes.color = "#F02828"
                statusDes.des = item.remake
            }

            else -> {
                statusDes.color = "#AAAAAA"
            }
        }
        return statusDes
    }

    override fun getItemCount(): Int {
        return data.size
    }

    // A new instance is created for each bind, starting from empty strings that the state branches
    // overwrite.
    inner class StatusDes {
        var text = ""
        var color = ""
        var des = ""
    }
}
