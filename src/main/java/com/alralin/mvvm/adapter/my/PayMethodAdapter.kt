/*
 * Binds payment options to rows that show an icon, a label and a check mark. A click on a row
 * rewrites every isDefault flag through notifyData and then redraws the whole list. Binding the
 * marked row then reports its type through onCheckPayListener. Balance strings set from outside
 * replace the label on type 5 and type 6 rows.
 */
package com.alralin.mvvm.adapter.my

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.PayTypeInfoModel

class PayMethodAdapter(data:MutableList<PayTypeInfoModel?>?): BaseAdapter<PayTypeInfoModel?>(R.layout.item_tycoon_pay_item, data) {

    /**
     * Shown on type 5 rows and mCoinBalance on type 6 rows; both stay null until their setter
     * runs.
     */
    private var mBalance: String? = null
    private var mCoinBalance: String? = null

    /**
     * Called on every bind of a marked row, so any refresh can report the same type again.
     */
    var onCheckPayListener: ((Int?) -> Unit)? = null

    override fun convert(holder: BaseViewHolder?, data: PayTypeInfoModel?) {
        if (holder != null) {
            if (data != null) {
                var url = data.logo
                // A relative logo such as img/a.png becomes cdnUrl plus img/a.png, while a logo
                // that starts with http is kept as it is.
                if (url != null && !url.startsWith("http")) url = LocalCacheUtil.cdnUrl + data.logo
                ImageManager.getInstance().load(context, url, holder.itemView?.findViewById<ImageView>(R.id.iv_icon))
                if (data.type == 5) {
                    holder.itemView?.findViewById<TextView>(R.id.iv_balance)?.text = mBalance
                } else if (data.type == 6) {
                    holder.itemView?.findViewById<TextView>(R.id.iv_balance)?.text = mCoinBalance
                } else {
                    holder.itemView?.findViewById<TextView>(R.id.iv_balance)?.text = data.typeName
                }
                if (data.isDefault == true) {
                    onCheckPayListener?.invoke(data.type)
                    holder.itemView?.findViewById<ImageView>(R.id.iv_check_pay)?.setImageResource(R.drawable.ic_pay_check)
                } else {
                    holder.itemView?.findViewById<ImageView>(R.id.iv_check_pay)?.setImageResource(R.drawable.ic_pay_uncheck)
                }
                // The position is read when the click happens, not when the row is bound; a
                // position of -1 matches no index and clears every flag.
                holder.itemView?.setOnClickListener { notifyData(holder.position) }
            }
        }
    }

    /**
     * A full refresh is needed because any type 5 row may show this value.
     */
    fun setBalanceInfo(balance: String?) {
        mBalance = balance
        notifyDataSetChanged()
    }

    fun setCoin(coinBalance: String?) {
        mCoinBalance = coinBalance
        notifyDataSetChanged()
    }

    /**
     * With position 2 in a list of four, only index 2 ends up marked; null items are skipped by
     * the safe calls.
     */
    fun notifyData(position: Int) {
        data.forEachIndexed { index, payTypeInfoModel ->
            var dataItem = data[index]
            if (position == index) {
                dataItem?.isDefault = true
                data?.set(index, dataItem)
            } else {
                dataItem?.isDefault = false
                data?.set(index, dataItem)
            }
        }
        notifyDataSetChanged()
    }
}
