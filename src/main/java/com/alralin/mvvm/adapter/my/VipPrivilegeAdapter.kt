/*
 * Binds a fixed list of VIP privilege rows and spaces them with a bottom-only item decoration.
 * Each row's icon and title come from its position, not from the bound item. convert fills each
 * row, and onAttachedToRecyclerView installs the one lazily built decoration.
 */
package com.alralin.mvvm.adapter.my

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.VipPrivilegeBean

import unnamed.getDp

class VipPrivilegeAdapter(data: MutableList<VipPrivilegeBean>?) : BaseAdapter<VipPrivilegeBean>(R.layout.item_recharge_vip_privilege, data) {
    /**
     * Bottom gap in pixels, read by Dec for every item.
     */
    val dpBottom = getDp(16)
    override fun convert(holder: BaseViewHolder?, item: VipPrivilegeBean?) {
        if (holder == null || item == null) return
        val tvTitle = holder.itemView.findViewById<TextView?>(R.id.tv_title)
        val ivTag = holder.itemView.findViewById<ImageView?>(R.id.iv_tag)
        // Position 0 gets the first icon and title, 1 the second, and so on through 5. A position
        // of 6 or more matches no branch and keeps what the layout inflates.
        when (holder.bindingAdapterPosition) {
            0 -> {
                ivTag?.setImageResource(R.drawable.ic_vip_privilege1)
                tvTitle?.setText("免费看")
            }

            1 -> {
                ivTag?.setImageResource(R.drawable.ic_vip_privilege2)
                tvTitle?.setText("抢先看")
            }

            2 -> {
                ivTag?.setImageResource(R.drawable.ic_vip_privilege3)
                tvTitle?.setText("超清看")
            }

            3 -> {
                ivTag?.setImageResource(R.drawable.ic_vip_privilege4)
                tvTitle?.setText("半价点播")
            }

            4 -> {
                ivTag?.setImageResource(R.drawable.ic_vip_privilege5)
                tvTitle?.setText("身份升级")
            }

            5 -> {
                ivTag?.setImageResource(R.drawable.ic_vip_privilege6)
                tvTitle?.setText("评论表情")
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The count check stops a re-attach, or a list that already carries a decoration, from
        // stacking a second gap under each row.
        if (recyclerView.itemDecorationCount < 1) recyclerView.addItemDecoration(mDec)
    }

    val mDec by lazy {
        Dec()
    }

    // Bottom spacing under every item
    inner class Dec : BaseRecyclerViewDec({ _, outRect ->
        outRect?.bottom = dpBottom
    })

    /**
     * Each position is its own view type, so a recycled holder only returns to the position it was
     * built for.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
