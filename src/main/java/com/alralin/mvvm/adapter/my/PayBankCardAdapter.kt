/*
 * Lists bound bank cards with a logo, a bank name, a masked card number and a bind date. The sign
 * and unbind buttons call back to the caller, behind a guard against fast double taps. Each
 * position gets its own view type, and the last row gets extra bottom space from the decoration.
 */
package com.alralin.mvvm.adapter.my

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DateUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import unnamed.getDp

class PayBankCardAdapter(data: MutableList<BindBankCardInfoModel>?) :
    BaseAdapter<BindBankCardInfoModel>(R.layout.item_pay_bank_card, data) {
    val dpBottom = getDp(12)
    val dpRight = getDp(10)

    private var checkPosition = -1

    var onClickSignBankCard: ((BindBankCardInfoModel) -> Unit)? = null
    var onClickUnbindBankCard: ((BindBankCardInfoModel) -> Unit)? = null

    /**
     * Stores the position and rebinds every row through notifyDataSetChanged.
     */
    fun setCheckPosition(checkPosition: Int) {
        this.checkPosition = checkPosition
        notifyDataSetChanged()
    }

    val mDec by lazy {
        Dec()
    }

    /**
     * Returning the position as the view type makes every row its own type, so the RecyclerView
     * reuses a holder only for the same position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    override fun convert(holder: BaseViewHolder?, itemData: BindBankCardInfoModel?) {
        if (holder == null || itemData == null) return
        val layoutPayMethod = holder.itemView.findViewById<LinearLayout>(R.id.layout_pay_method)
        val ivWithdrawLogo = holder.itemView.findViewById<ImageView>(R.id.iv_withdraw_logo)
        val tvBankName = holder.itemView.findViewById<TextView>(R.id.tv_bank_name)
        val tvAccountName = holder.itemView.findViewById<TextView>(R.id.tv_account_name)
        val tvBindTime = holder.itemView.findViewById<TextView>(R.id.tv_bind_time)
        val tvSign = holder.itemView.findViewById<TextView>(R.id.tv_sign)
        val tvBind = holder.itemView.findViewById<TextView>(R.id.tv_bind)
        val icon = itemData.icon

        // A null or empty icon shows the bundled default logo. Otherwise a relative path gets the
        // CDN base put in front before it is loaded with a radius of 8.
        if (icon.isNullOrEmpty()) {
            ivWithdrawLogo?.setImageResource(R.drawable.ic_bank_logo_default)
        } else {
            var url = icon
            if (!url.startsWith("http")) {
                url = LocalCacheUtil.getCdnUrl() + url
            }
            ImageManager.getInstance().loadImgWithRadius(context, url, ivWithdrawLogo, 8)
        }
        tvBankName?.text = itemData.backName
        tvAccountName?.text = DataUtils.hideBankCardNo2(itemData.cardNo).toString()
        tvBindTime?.text = DateUtil.getDateYmdFromDatetime(itemData.createTime)


        // The unbind label is set in code on every bind rather than left to the layout.
        tvBind?.text = "解绑"
        tvSign?.setOnClickListener {
            // A tap that isFastDoubleClick flags is dropped, so a quick second tap does not fire
            // the callback twice.
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            onClickSignBankCard?.invoke(itemData)
        }
        tvBind?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            onClickUnbindBankCard?.invoke(itemData)
        }

    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The decoration is added only when the list has none, so attaching again does not double
        // the spacing.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    inner class Dec : BaseRecyclerViewDec({ i, rect ->

        rect?.run {
            // The last index gets 112dp of bottom space and every other row gets 12dp. With three
            // cards, index 2 gets 112dp while 0 and 1 get 12dp. data is the enclosing adapter's
            // list, read each time the callback runs.
            if (i == (data.size -1)) {
                bottom = getDp(112)
            } else {
                bottom = dpBottom
            }
        }
    }) {}
}
