/*
 * Binds each settlement-log child record into one row and picks one of two layouts from the
 * record's type. Type 1 shows a positive amount with the settle tag and a status label taken from
 * state. Any other type shows a negative amount, the service charge, the credited amount, and a
 * label that getStatusDes takes from withdrawState. A classify value of 5 is checked after either
 * branch and overrides the icon and the status text. Money values pass through
 * DataUtils.decimalFormat0100 before the currency suffix is added, and the lazy Dec decoration
 * gives rows the same bottom gap.
 */
package com.alralin.mvvm.adapter.star_push

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.StarWithdrawLogItemChildModel
import unnamed.getDp

class StarPushSettleLogChildAdapter(data: MutableList<StarWithdrawLogItemChildModel>?) : BaseAdapter<StarWithdrawLogItemChildModel>(R.layout.item_star_push_settle_log_child, data) {
    /**
     * Pixel value converted once from 10 dp and read by Dec for every item's bottom offset.
     */
    val dp_bottom = 10.getDp()

    /**
     * Both arguments are nullable in the base signature, and a null holder or item leaves the row
     * untouched.
     */
    override fun convert(holder: BaseViewHolder?, item: StarWithdrawLogItemChildModel?) {
        if (holder == null || item == null) return
        holder.itemView.findViewById<TextView>(R.id.tv_cash_date).setText(item.date)
        // Any type other than 1, null included, takes the withdrawal branch.
        if (item.type == 1) {
            holder.itemView.findViewById<TextView>(R.id.tv_withdraw_title).text = item.title ?: "收入"
            holder.itemView.findViewById<ImageView>(R.id.iv_label)?.setImageResource(R.drawable.ic_star_settle_tag)
            holder.itemView.findViewById<TextView>(R.id.tv_apply_money).text = "+" + DataUtils.decimalFormat0100(item.money) + "元"
            holder.itemView.findViewById<TextView>(R.id.tv_apply_money)?.setTextColor(ColorUtils.getColor(com.dalvoza.video.R.color.color_ed3921))
            // A state other than 1 or 2 leaves the status text as the reused view last showed it.
            if (item.state == 1) {
                holder.itemView.findViewById<TextView>(R.id.tv_cash_status).setText("在途中")
            } else if (item.state == 2) {
                holder.itemView.findViewById<TextView>(R.id.tv_cash_status).setText("已到账")
            }
            // INVISIBLE still reserves the service row's space in the layout, unlike GONE.
            holder.itemView.findViewById<LinearLayout>(R.id.layout_service)?.visibility = View.INVISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_withdraw_title).text = item.title ?: "提现"
            holder.itemView.findViewById<ImageView>(R.id.iv_label)?.setImageResource(R.drawable.icon_ali)
            holder.itemView.findViewById<TextView>(R.id.tv_apply_money).text = "-" + DataUtils.decimalFormat0100(item.money) + "元"
            holder.itemView.findViewById<TextView>(R.id.tv_apply_money)?.setTextColor(ColorUtils.getColor(com.dalvoza.video.R.color.color_4393fd))
            // Only the text of the returned StatusDes is applied here.
            val des = getStatusDes(item.withdrawState, item)
            holder.itemView.findViewById<TextView>(R.id.tv_cash_status).text = des.text
            holder.itemView.findViewById<LinearLayout>(R.id.layout_service)?.visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_serviceChargeMoney).text = "服务费：" + DataUtils.decimalFormat0100(item.serviceChargeMoney) + "元，"
            holder.itemView.findViewById<TextView>(R.id.tv_money).text = "到账" + DataUtils.decimalFormat0100(item.count) + "元"
        }
        // This is checked after the type branch, so it replaces the icon and status text set there
        // for either type.
        if (item.classify == 5) {
            holder.itemView.findViewById<ImageView>(R.id.iv_label)?.setImageResource(R.drawable.icon_ali)
            holder.itemView.findViewById<TextView>(R.id.tv_cash_status).text = "审核拒绝，已退回"
        }

        // Compares the holder's adapter position with the current list size, so only the last row
        // hides its divider.
        if (holder.bindingAdapterPosition == data.size - 1) {
            holder.itemView.findViewById<View>(R.id.line)?.visibility = View.GONE
        }
    }


    /**
     * Maps withdrawState to a label, a color string and a remark. A null or unmatched state
     * returns the all-empty StatusDes, so the shown status becomes empty. For example, state 2
     * yields the rejected label with the item's remark, or an empty string when the remark is
     * null.
     */
    private fun getStatusDes(state: Int?, item: StarWithdrawLogItemChildModel): StatusDes {
        val des = StatusDes()
        when (state) {
            0 -> {
                des.text = "审核中"
                des.color = "#4393FD"
                des.des = ""
            }
            1 -> {
                des.text = "已到账"
                des.color = "#AAAAAA"
            }
            2 -> {
                des.text = "已拒绝"
                des.color = "#F02828"
                des.des = item.remark ?: ""
            }
            3 -> {
                des.text = "提现中"
                des.color = "#AAAAAA"
            }
            4 -> {
                des.text = "提现失败"
                des.color = "#F02828"
                des.des = item.remark ?: ""
            }
        }
        return des
    }

    inner class StatusDes {
        var text: String = ""
        var color: String = ""
        var des: String = ""
    }

    /**
     * Built on first access and then reused for this adapter instance.
     */
    val mDec by lazy { Dec() }

    /**
     * Sets only the bottom offset, the same for every position, and skips a null rect.
     */
    inner class Dec : BaseRecyclerViewDec({ position, rect ->
        rect?.let {
            it.bottom = dp_bottom
        }
    }) {

    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
        }
    }
}
