/*
 * Lists bank card types by name, with a check position and an unbind callback held for callers.
 * setCheckPosition stores the index and rebinds every row through notifyDataSetChanged. Attaching
 * to a RecyclerView adds the adapter's own decoration, which spaces rows by dpBottom and leaves a
 * larger gap under the last one.
 */
package com.alralin.mvvm.adapter.my

import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.BindBankCardTypeBean

import unnamed.getDp

class BankCardTypeAdapter(data: MutableList<BindBankCardTypeBean>?) : BaseAdapter<BindBankCardTypeBean>(R.layout.item_bank_card_type, data) {

    val dpBottom = 12.getDp()
    val dpRight = 10.getDp()

    private var checkPosition = -1

    /**
     * Each position gets its own view type, so holders are not shared between rows.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }


    override fun convert(holder: BaseViewHolder?, item: BindBankCardTypeBean?) {
        if (holder != null && item != null) {

            val layout_pay_method = holder.itemView.findViewById<LinearLayout>(R.id.layout_pay_method)
            val tv_title = holder.itemView.findViewById<TextView>(R.id.tv_name)
            val tv_bind = holder.itemView.findViewById<TextView>(R.id.tv_bind)

            tv_title?.run {
                text = item.bankTypeName
            }
        }
    }


    fun setCheckPosition(position: Int){
        this.checkPosition = position
        notifyDataSetChanged()
    }

    var onClickUnbindBankCard : ((BindBankCardTypeBean) -> Unit)? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1){
            recyclerView.addItemDecoration(mDec)
        }
    }


    inner class Dec: BaseRecyclerViewDec({position, outRect ->
        outRect?.run {
            var mPosition = position

            // data.size - 1 is the last index, so in a list of 3, position 2 gets the larger
            // bottom gap and positions 0 and 1 get dpBottom.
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
