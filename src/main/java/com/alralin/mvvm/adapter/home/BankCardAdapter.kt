/*
 * Binds a list of bound bank cards into rows that show a logo, the bank name with a masked card
 * number and a check icon, and treats the final row as an add-card entry. A caller picks a row
 * through setCheckedPosition, which stores the index and rebinds every row so convert can redraw
 * each check icon. Relative logo paths are resolved against the CDN base before loading with
 * rounded corners, and Dec gives each item right spacing.
 */
package com.alralin.mvvm.adapter.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import unnamed.getDp

class BankCardAdapter constructor(data: MutableList<BindBankCardInfoModel>?) :
    BaseAdapter<BindBankCardInfoModel>(R.layout.item_bind_bank_card, data) {

    val dpBottom = getDp(10)
    val dpRight = getDp(10)

    /**
     * Starts at -1, which matches no bound row, so every card is unchecked until
     * setCheckedPosition is called.
     */
    private var checkedPosition = -1
    private var styleType = 1

    fun setCheckedPosition(position: Int, type: Int) {
        checkedPosition = position
        styleType = type
        // A full rebind is needed so the row that was checked before also redraws with the
        // unchecked icon.
        notifyDataSetChanged()
    }

    val mDec: Dec by lazy {
        Dec()
    }

    override fun convert(holder: BaseViewHolder?, item: BindBankCardInfoModel?) {
        if (holder != null && item != null) {

            holder.itemView.findViewById<TextView>(R.id.tv_bank_name)?.text =
                "${item.backName}(${DataUtils.hideBankCardNo2(item.cardNo)})"

            // The last position is always the add-card entry, so the data list must end with a
            // placeholder item: with three items, rows 0 and 1 show cards and row 2 overwrites the
            // name set above with the add text and logo.
            if (holder.bindingAdapterPosition == data.size - 1) {
                //添加银行卡
                holder.itemView.findViewById<ImageView>(R.id.iv_bank_logo)
                    ?.setImageResource(R.drawable.ic_bank_add)
                holder.itemView.findViewById<TextView>(R.id.tv_bank_name)?.text = "添加银行卡"
                holder.itemView.findViewById<ImageView>(R.id.iv_checked)?.visibility = View.GONE
            } else {
                //银行卡
                holder.itemView.findViewById<ImageView>(R.id.iv_checked)?.visibility = View.VISIBLE
                val icon = item.icon
                if (icon.isNullOrEmpty()) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_bank_logo)
                        ?.setImageResource(R.drawable.ic_bank_logo_default)
                } else {
                    // Relative icon paths get LocalCacheUtil.cdnUrl prepended, so a value not
                    // starting with http becomes the CDN base followed by that value; http and
                    // https URLs are loaded as given.
                    val img = if (!icon.startsWith("http")) {
                        "${LocalCacheUtil.cdnUrl}$icon"
                    } else {
                        icon
                    }
                    ImageManager.getInstance().loadImgWithRadius(
                        context,
                        img,
                        holder.itemView.findViewById<ImageView>(R.id.iv_bank_logo),
                        8
                    )
                }

                if (checkedPosition == holder.bindingAdapterPosition) {
                    if (styleType == 1) {
                        holder.itemView.findViewById<ImageView>(R.id.iv_checked)?.setImageResource(R.drawable.ic_pay_check)
                    } else {
                        holder.itemView.findViewById<ImageView>(R.id.iv_checked)?.setImageResource(R.drawable.ic_pay_check)
                    }
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.iv_checked)?.setImageResource(R.drawable.ic_pay_uncheck)
                }
            }

        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    /**
     * Returning the position gives every row its own view type, so holders are pooled per position
     * instead of being shared between rows.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    /**
     * Ignores the first callback argument and gives each item a right inset of dpRight, which is
     * 10 dp.
     */
    inner class Dec constructor() : BaseRecyclerViewDec(fun(_: Int, outRect: android.graphics.Rect?) {
        if (outRect != null) {
            outRect.right = dpRight
        }
    })
}
