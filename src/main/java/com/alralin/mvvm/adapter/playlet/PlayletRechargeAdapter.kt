/*
 * Shows each recharge package in one of two custom item views inside item_playlet_recharge, chosen
 * by the model's itemType. Both views are hidden first, then at most one is shown and filled
 * through its setDataInfo. setCheckedPosition stores a position and redraws every row. Each
 * position has its own view type.
 */
package com.alralin.mvvm.adapter.playlet

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.PlayletRechargeModel
import com.alralin.mvvm.ui.playlet.view.PlayletRechargeHoenyItemView
import com.alralin.mvvm.ui.playlet.view.PlayletRechargeVipItemView

class PlayletRechargeAdapter(data: MutableList<PlayletRechargeModel>) : BaseAdapter<PlayletRechargeModel>(
    R.layout.item_playlet_recharge, data
) {
    private var checkedPosition:Int = -1

    fun setCheckedPosition(position:Int){
        checkedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: PlayletRechargeModel?) {
        helper?.let {
            val llHoneyView = it.itemView.findViewById<PlayletRechargeHoenyItemView>(R.id.honeyView)
            val llVipView = it.itemView.findViewById<PlayletRechargeVipItemView>(R.id.vipView)

            // Both views are hidden before the switch, so a null item or an unmatched itemType
            // leaves both hidden, and a reused row never keeps the other type's view visible.
            llHoneyView?.visibility = View.GONE
            llVipView?.visibility = View.GONE
            item?.let {it1->
                when(it1.itemType){
                    // Types 1, 3 and 4 share the honey view, while type 2 uses the VIP view; for
                    // example, itemType 5 shows neither.
                    1, 3, 4->{
                        llHoneyView?.visibility = View.VISIBLE
                        llHoneyView?.setDataInfo(it1)
                    }

                    2->{
                        llVipView?.visibility = View.VISIBLE
                        llVipView?.setDataInfo(it1)
                    }
                }
            }
        }
    }

    /**
     * Per-position view types keep each row's holder tied to one position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
