/*
 * Binds one row per SingInDayModel and labels each row by its list position.
 */
package com.alralin.mvvm.adapter.my

import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.SingInDayModel

/**
 * The seven days of the sign-in week in SignInDayDialog: the day is the row's place in the list,
 * its reward the entry's rewardYlbNum, and the days up to the streak (signInDay) show as signed.
 */
class SignInDayAdapter(data: MutableList<SingInDayModel>?) :
    BaseAdapter<SingInDayModel>(R.layout.item_my_sign_in_day, data) {

    override fun convert(holder: BaseViewHolder, item: SingInDayModel) {
        // bindingAdapterPosition is 0-based, so the third row (position 2) becomes day 3 and shows
        // 第3天.
        val day = holder.bindingAdapterPosition + 1
        holder.itemView.findViewById<TextView>(R.id.tv_num_day)?.text = "第${day}天"
        holder.itemView.findViewById<TextView>(R.id.tv_coin_count)?.text = "+${item.rewardYlbNum}"
        // Each entry carries its own signInDay: with signInDay 3, days 1–3 get the signed
        // background and day 4 onwards the unsigned one; null counts as 0, so every day shows
        // unsigned.
        holder.itemView.setBackgroundResource(
            if (day <= (item.signInDay ?: 0)) R.drawable.ic_sign_in_day_yes else R.drawable.ic_sign_in_day_no
        )
    }
}
