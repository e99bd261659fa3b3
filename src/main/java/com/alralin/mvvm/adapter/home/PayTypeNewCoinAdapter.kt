/*
 * Shows each payment method as a row with a name, an optional description, a logo and a check
 * mark, and lets the host move the check. convert reads item.isDefault to pick the check icon.
 * setCheckedPosition rewrites that flag across the whole list before redrawing, so the selection
 * lives in the models and not in the views.
 */
package com.alralin.mvvm.adapter.home

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.PayTypeInfoModel

/**
 * description ： 支付方式的adapter
 */
class PayTypeNewCoinAdapter(data: MutableList<PayTypeInfoModel>?) :
    BaseAdapter<PayTypeInfoModel>(R.layout.item_coin_pay_way, data) {

    override fun convert(holder: BaseViewHolder?, item: PayTypeInfoModel?) {
        if (holder != null && item != null) {
            holder.itemView.findViewById<TextView>(R.id.tv_pay_name)?.text = item.typeName

            //支付的描述信息
            if (!TextUtils.isEmpty(item.balanceDesc)) {
                holder.itemView.findViewById<TextView>(R.id.tv_pay_desc).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_pay_desc)?.text = item.balanceDesc
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_pay_desc).visibility = View.GONE
            }

            // Each branch clears the previous image first, so a recycled row never shows another
            // method's logo. Relative logo paths get LocalCacheUtil.mhxqCdnUrl in front, and an
            // empty logo falls back to the ic_pay_balance background.
            if (!TextUtils.isEmpty(item.logo)) {
                holder.itemView.findViewById<ImageView>(R.id.iv_logo).background = null
                if (item.logo != null && !item.logo!!.startsWith("http")) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_logo).setImageDrawable(null)
                    ImageManager.getInstance().load(
                        LocalCacheUtil.mhxqCdnUrl + item.logo,
                        holder.itemView.findViewById(R.id.iv_logo)
                    )
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.iv_logo).setImageDrawable(null)
                    ImageManager.getInstance()
                        .load(item.logo, holder.itemView.findViewById(R.id.iv_logo))
                }
            } else {
                holder.itemView.findViewById<ImageView>(R.id.iv_logo).setImageDrawable(null)
                holder.itemView.findViewById<ImageView>(R.id.iv_logo)
                    .setBackgroundResource(R.drawable.ic_pay_balance)
            }

            //支付方式是否默认选中的
            if (item.isDefault == true) {
                holder.itemView.findViewById<ImageView>(R.id.iv_pay_check)
                    ?.setBackgroundResource(R.drawable.ic_pay_check)
            } else {
                holder.itemView.findViewById<ImageView>(R.id.iv_pay_check)
                    ?.setBackgroundResource(R.drawable.ic_pay_uncheck)
            }
        }
    }

    private var checkedPosition: Int = 0

    /**
     * Marks every item whose type equals the type at position as default and all others as not;
     * types [1, 2, 1] with position 2 give true, false, true. position must index into data. An
     * empty list skips the loop and only triggers the redraw.
     */
    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        for (index in 0 until data.size) {
            data[index].isDefault = data[index].type == data[checkedPosition].type
        }
        notifyDataSetChanged()
    }
}
