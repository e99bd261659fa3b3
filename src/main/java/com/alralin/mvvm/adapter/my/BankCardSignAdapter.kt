/*
 * Lists bank card signing methods, showing each method's name and dimming rows by the method's
 * type and signed flag. A check position and an unbind callback are held for callers, and
 * setCheckPosition rebinds the whole list. When attached, the adapter adds its own decoration,
 * which leaves a larger bottom gap under the last row.
 */
package com.alralin.mvvm.adapter.my

import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.BindBankCardSignMethodBean

import unnamed.getDp

class BankCardSignAdapter(data: MutableList<BindBankCardSignMethodBean>?) : BaseAdapter<BindBankCardSignMethodBean>(R.layout.item_bank_card_sign, data) {

    val dpBottom = 12.getDp()
    val dpRight = 10.getDp()

    private var checkPosition = -1

    override fun getDefItemViewType(position: Int): Int {
        return position
    }


    override fun convert(holder: BaseViewHolder?, item: BindBankCardSignMethodBean?) {
        if (holder != null && item != null) {

            val layout_pay_method = holder.itemView.findViewById<LinearLayout>(R.id.layout_pay_method)
            val tv_title = holder.itemView.findViewById<TextView>(com.tb.mob.R.id.tv_title)
            val tv_bind = holder.itemView.findViewById<TextView>(R.id.tv_bind)

            tv_title?.run {
                text = item.signMethodName
            }

            val type_enable = item.signMethodType == 1

            val isSign = item.isSign

            // Type 1 and already signed methods are shown dimmed
            if (type_enable){
                layout_pay_method?.alpha = 0.5f
            } else {
                // A null isSign fails the == true test and is treated as unsigned, so the row
                // stays fully opaque.
                if (isSign == true){
                    layout_pay_method?.alpha = 0.5f
                } else {
                    layout_pay_method?.alpha = 1f
                }
            }
        }
    }


    fun setCheckPosition(position: Int){
        this.checkPosition = position
        notifyDataSetChanged()
    }

    var onClickUnbindBankCard : ((BindBankCardSignMethodBean) -> Unit)? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The decoration is added only when the list has none at all, so reattaching does not
        // stack a second copy, but a list that already has another decoration gets none of these
        // offsets.
        if (recyclerView.itemDecorationCount < 1){
            recyclerView.addItemDecoration(mDec)
        }
    }


    inner class Dec: BaseRecyclerViewDec({position, outRect ->
        outRect?.run {
            var mPosition = position

            // With 5 items, position 4 gets (96 + 16) through getDp and positions 0 to 3 get
            // dpBottom; an empty list gives -1, which no position matches.
            if(mPosition == data.size - 1){
                bottom = (96 + 16).getDp()
            } else {
                bottom = dpBottom
            }
        }
    }){


    }

    val mDec by lazy { Dec() }

}
