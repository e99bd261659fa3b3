/*
 * Binds TycoonPrivilegeBean items as rows, each showing a name and a drawable taken from the
 * item's resource id. A checked position is kept, and setCheckedPosition stores it and rebinds
 * every row. An inner decoration sets a right offset of dpRight on each item and is built on first
 * access to mDec.
 */
package com.alralin.mvvm.adapter.home

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.TycoonPrivilegeBean

import unnamed.getDp

class TycoonPrivilegeAdapter(data: MutableList<TycoonPrivilegeBean>?) : BaseAdapter<TycoonPrivilegeBean>(R.layout.item_tycoon_privilege, data) {

    val dpBottom = 10.getDp()
    val dpRight = 10.getDp()

    private var checkedPosition = 0

    /**
     * Returning the position gives every row its own view type, so a holder is only reused for the
     * same position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }


    override fun convert(holder: BaseViewHolder?, item: TycoonPrivilegeBean?) {
        if (holder != null && item != null) {
            holder.itemView.findViewById<TextView>(R.id.tv_name)?.run {
                text = item?.name
            }

            holder.itemView.findViewById<ImageView>(R.id.iv_privilege)?.run {
                // resId must be set, because the !! throws a NullPointerException when it is null.
                setImageResource(item.resId!!)
            }

        }
    }


    fun setCheckedPosition(position: Int){
        this.checkedPosition = position
        notifyItemRangeChanged(0, itemCount)

    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1){
            // The decoration is not attached for this list
        }
    }


    inner class Dec: BaseRecyclerViewDec({position, outRect ->
        outRect?.run {
            right = dpRight
        }
    }){


    }

    val mDec by lazy { Dec() }

}
