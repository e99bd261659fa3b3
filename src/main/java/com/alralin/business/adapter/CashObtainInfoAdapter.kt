/*
 * Binds withdrawal amount options into item_cash_obtain_info rows and highlights the option whose
 * money text equals mCheckedMoney. A highlighted row gets the active background, white text and a
 * half-transparent description. Other rows get the normal background, dark amount text and grey
 * description text.
 */
package com.alralin.business.adapter

import android.graphics.Color
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belretix.ylde.R
import com.alralin.model.bean.respon.CashObtainInfo
import kotlinx.android.synthetic.main.item_cash_obtain_info.view.*

class CashObtainInfoAdapter : BaseQuickAdapter<CashObtainInfo, BaseViewHolder>(R.layout.item_cash_obtain_info) {
    // Starts empty, so it matches only an item whose money is also empty. A new value reaches rows
    // only when they are next bound.
    var mCheckedMoney: String = ""
    override fun convert(holder: BaseViewHolder, item: CashObtainInfo) {
        holder.itemView.apply {
            tv_money.text = "${item.money}元"
            tv_money_des.text = item.moneyDes
            // TextUtils.equals treats two nulls as equal and compares the text otherwise.
            if (TextUtils.equals(item.money, mCheckedMoney)) {
                rl_item.background = resources.getDrawable(R.drawable.bg_cash_info_item_active)
                tv_money.setTextColor(Color.parseColor("#FFFFFF"))
                tv_obtain_des.setTextColor(Color.parseColor("#FFFFFF"))
                tv_obtain_des.alpha = 0.5F

            } else {
                rl_item.background = resources.getDrawable(R.drawable.bg_cash_info_item_nomal)
                tv_money.setTextColor(Color.parseColor("#333333"))
                tv_obtain_des.setTextColor(Color.parseColor("#AAAAAA"))
                // Alpha is set back to 1 because a recycled view may still carry 0.5 from a
                // highlighted bind.
                tv_obtain_des.alpha = 1F
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
