/*
 * Binds bound bank cards as withdraw-method rows: logo, bank name, masked card number and an
 * unbind button that hands the row's card to a caller-supplied callback. Logos fall back to a
 * default drawable when empty and get the CDN base when not absolute. An inner decoration,
 * attached only when the list has none yet, sets bottom spacing and leaves extra space below the
 * last row.
 */
package com.alralin.mvvm.adapter.wallet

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
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import unnamed.getDp

class WithdrawMethodAdapter(data: MutableList<BindBankCardInfoModel>?) :
    BaseAdapter<BindBankCardInfoModel>(R.layout.item_withdraw_method, data) {

    val dpBottom = 12.getDp()
    val dpRight = 10.getDp()
    private var checkPosition = -1

    /**
     * Built on first access, so every attach reuses the same decoration instance.
     */
    val mDec: Dec by lazy {
        Dec()
    }

    /**
     * Set by the owning screen; when null, tapping unbind does nothing.
     */
    var onClickUnbindBankCard: ((bankCard: BindBankCardInfoModel) -> Unit)? = null

    override fun convert(helper: BaseViewHolder?, item: BindBankCardInfoModel?) {
        if (helper == null || item == null) {
            return
        }
        val layoutPayMethod = helper.itemView.findViewById<LinearLayout>(R.id.layout_pay_method)
        val ivLogo = helper.itemView.findViewById<ImageView>(R.id.iv_withdraw_logo)
        val tvMethod = helper.itemView.findViewById<TextView>(R.id.tv_withdraw_method)
        val tvAccountName = helper.itemView.findViewById<TextView>(R.id.tv_account_name)
        val tvBind = helper.itemView.findViewById<TextView>(R.id.tv_bind)

        val logo = item.icon
        // Null and empty icons both use the bundled default logo instead of a network load.
        if (logo.isNullOrEmpty()) {
            ivLogo?.setImageResource(R.drawable.ic_bank_logo_default)
        } else {
            var imgUrl = logo
            // A prefix check on "http" also passes "https" URLs through unchanged; a relative path
            // such as "bank/a.png" becomes the CDN base plus "bank/a.png".
            if (!imgUrl.startsWith("http")) {
                imgUrl = LocalCacheUtil.getCdnUrl() + imgUrl
            }
            ImageManager.getInstance().loadImgWithRadius(context, imgUrl, ivLogo, 8)
        }

        tvMethod?.text = item.backName
        // The masked number is wrapped in parentheses, e.g. "(" + masked + ")".
        tvAccountName?.text = "(${DataUtils.hideBankCardNo(item.cardNo)})"

        tvBind?.text = "解绑"
        //解绑
        tvBind?.setOnClickListener {
            // A fast repeat tap on the same view is dropped, so one click sends one unbind
            // request.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickUnbindBankCard?.invoke(item)
        }
    }

    /**
     * Stores the position and rebinds every row via notifyDataSetChanged.
     */
    fun setCheckPosition(position: Int) {
        checkPosition = position
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Only adds the decoration when the list has no decorations, so re-attaching does not
        // stack spacing; any other decoration already present also blocks it.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * Each position is its own view type, so holders are reused only for the same position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    /**
     * Reads the outer adapter's data at layout time.
     */
    inner class Dec : BaseRecyclerViewDec({ position, rect ->
        if (rect != null) {
            // With three cards, position 2 gets 112 (through getDp) of bottom space and positions
            // 0 and 1 get dpBottom (12 through getDp).
            if (position == data.size - 1) {
                rect.bottom = 112.getDp()
            } else {
                rect.bottom = dpBottom
            }
        }
    })
}
