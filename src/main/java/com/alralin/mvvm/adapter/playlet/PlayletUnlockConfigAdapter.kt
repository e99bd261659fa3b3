/*
 * Shows each unlock option as one of four item views, picked by the adapter-wide unlock mode and
 * the item's own type. The owner sets the mode with setUnlockType, which does not redraw rows, so
 * a refresh is needed afterwards. setCheckedPosition stores an index and triggers a full rebind.
 * Binding hides all four views first and then reveals only the matching one, so a row never shows
 * two variants.
 */
package com.alralin.mvvm.adapter.playlet

import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.TheatrePlayletConfigModel
import com.alralin.mvvm.ui.playlet.view.PlayletConfigCoinAdItemView
import com.alralin.mvvm.ui.playlet.view.PlayletConfigCoinItemView
import com.alralin.mvvm.ui.playlet.view.PlayletConfigVipAdItemView
import com.alralin.mvvm.ui.playlet.view.PlayletConfigVipItemView

class PlayletUnlockConfigAdapter( data: MutableList<TheatrePlayletConfigModel>?) : BaseAdapter<TheatrePlayletConfigModel>(R.layout.item_playlet_unlock_config,data) {

    private var checkedPosition = -1
    // 1: 金币解锁, 2: VIP解锁
    private var unlockType = 1

    inner class DataHolder(itemView: View) : BaseViewHolder(itemView){

    }

    override fun convert(
        holder: BaseViewHolder?,
        item: TheatrePlayletConfigModel?
    ) {
        if (holder == null)return
        var coinView = holder.itemView.findViewById<PlayletConfigCoinItemView>(R.id.coinView)
        var coinAdView = holder.itemView.findViewById<PlayletConfigCoinAdItemView>(R.id.coinAdView)
        var vipView = holder.itemView.findViewById<PlayletConfigVipItemView>(R.id.vipView)
        var vipAdView = holder.itemView.findViewById<PlayletConfigVipAdItemView>(R.id.vipAdView)
        // Because all four start hidden, a null item or an unlockType other than 1 or 2 leaves the
        // row empty.
        coinView?.visibility = View.GONE
        coinAdView?.visibility = View.GONE
        vipView?.visibility = View.GONE
        vipAdView?.visibility = View.GONE
        item?.let {
            when(unlockType){
                1 -> {
                    // Type 1 selects the CoinAd view. Any other type, including the default, gets
                    // the plain coin view.
                    if (item.type == 1){
                        coinAdView?.visibility = View.VISIBLE
                        coinAdView?.setDataInfo(item)
                    }else{
                        coinView?.visibility = View.VISIBLE
                        coinView?.setDataInfo(item)
                    }
                }
                2 -> {
                    if (item.type == 1){
                        vipAdView?.visibility = View.VISIBLE
                        vipAdView?.setDataInfo(item)
                    }else{
                        vipView?.visibility = View.VISIBLE
                        vipView?.setDataInfo(item)
                    }
                }
            }
        }
    }

    /**
     * This only stores the mode. Rows already on screen keep their old variant until the next
     * notify or rebind.
     */
    fun setUnlockType(type : Int){
        this.unlockType = type
    }

    fun setCheckedPosition(i: Int) {
        this.checkedPosition = i
        notifyDataSetChanged()
    }
    /**
     * Returning the position makes every row its own view type, so a holder is only reused for the
     * same position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
