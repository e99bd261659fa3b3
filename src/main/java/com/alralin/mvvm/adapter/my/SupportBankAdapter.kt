/*
 * Lists bound bank cards, each with a logo, the bank name, a masked card number and an unbind
 * button. The logo comes from model.icon, taken as a full http URL or as a path under the CDN
 * base, with a bundled default when empty. A tap on unbind passes the row's model to
 * onClickUnbindBankCard, after a double-click filter. A lazily built decoration puts a bottom gap
 * under every row, with a larger one under the last. It is added when the adapter attaches to a
 * RecyclerView that has no decoration yet.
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
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import unnamed.getDp

class SupportBankAdapter(data: MutableList<BindBankCardInfoModel>?) : BaseAdapter<BindBankCardInfoModel>(R.layout.item_support_bank, data) {

    private var checkPosition = -1
    /**
     * Gets the row's model when its unbind button is tapped; while null, taps do nothing.
     */
    var onClickUnbindBankCard: ((BindBankCardInfoModel) -> Unit)? = null

    override fun convert(holder: BaseViewHolder?, item: BindBankCardInfoModel?) {
        holder?.let { baseViewHolder ->
            item?.let { model ->
                val layoutPayMethod = baseViewHolder.itemView.findViewById<LinearLayout>(R.id.layout_pay_method)
                val ivLogo = baseViewHolder.itemView.findViewById<ImageView>(R.id.iv_withdraw_logo)
                val tvBankName = baseViewHolder.itemView.findViewById<TextView>(R.id.tv_withdraw_name)
                val tvCard = baseViewHolder.itemView.findViewById<TextView>(R.id.tv_account_name)
                val tvBindBtn = baseViewHolder.itemView.findViewById<TextView>(R.id.tv_bind)
                val logoPath = model.icon

                // A null or empty icon falls back to the bundled default logo.
                if (logoPath.isNullOrEmpty()) {
                    ivLogo?.setImageResource(R.drawable.ic_bank_logo_default)
                } else {
                    // Paths that start with "http" are used as they are. Any other path is
                    // appended to the CDN base, so "bank/a.png" becomes getCdnUrl() +
                    // "bank/a.png".
                    val url = if (logoPath.startsWith("http")) {
                        logoPath
                    } else {
                        LocalCacheUtil.getCdnUrl() + logoPath
                    }
                    // Loads into ivLogo with a corner radius argument of 8.
                    ImageManager.getInstance().loadImgWithRadius(context, url, ivLogo, 8)
                }

                tvBankName?.let { view ->
                    view.text = model.backName
                }
                // The card number is shown masked, as in the other card lists.
                tvCard?.text = DataUtils.hideBankCardNo2(model.cardNo).toString()
                // The listener is set again on every bind, so a reused holder reports the model it
                // shows now.
                tvBindBtn?.setOnClickListener {
                    // Taps that DoubleCLickUtils judges too quick are dropped before the callback
                    // runs.
                    if (DoubleCLickUtils.isFastDoubleClick(it)) {
                        return@setOnClickListener
                    }
                    onClickUnbindBankCard?.invoke(model)
                }

            }
        }
    }
    fun setCheckPosition(position: Int) {
        checkPosition = position
        notifyDataSetChanged()
    }

    val dpBottom = getDp(12)
    val dpRight = getDp(10)

    val mDec by lazy {
        Dec()
    }

    inner class Dec: BaseRecyclerViewDec( { position, outRect ->
        outRect?.let { rect ->
            if (position == data.size - 1) {
                // The last row, found by comparing with data.size - 1, gets getDp(112) below it;
                // every other row gets dpBottom.
                rect.bottom = getDp(112)
            } else {
                rect.bottom = dpBottom
            }
        }
    }) {
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Added only when the RecyclerView has no decoration, so attaching again does not add a
        // second copy.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * Each position is its own view type, so holders are not shared between rows.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
