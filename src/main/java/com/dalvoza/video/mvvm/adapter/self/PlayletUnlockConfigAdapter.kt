/*
 * Picks one of four card views for each unlock option. The choice comes from the adapter-wide
 * unlockType (1 for coin unlock, 2 for VIP benefit) and the item's own type (1 chooses the ad
 * variant). convert hides all four cards first and then shows at most one, filled through
 * setDataInfo. setUnlockType only stores the mode, so rows already drawn change only on the next
 * rebind. setCheckedPosition stores a position and forces a full rebind.
 */
package com.dalvoza.video.mvvm.adapter.self

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvoza.video.R
import com.dalvoza.video.base.adapter.BaseAdapter
import com.dalvoza.video.mvvm.model.TheatrePlayletConfigModel
import com.dalvoza.video.mvvm.ui.view.PlayletConfigCoinAdItemView
import com.dalvoza.video.mvvm.ui.view.PlayletConfigCoinItemView
import com.dalvoza.video.mvvm.ui.view.PlayletConfigVipAdItemView
import com.dalvoza.video.mvvm.ui.view.PlayletConfigVipItemView

/**
 * 解锁配置
 * */
class PlayletUnlockConfigAdapter(data: MutableList<TheatrePlayletConfigModel>?) :
    BaseAdapter<TheatrePlayletConfigModel>(R.layout.item_playlet_unlock_config, data) {

    //当前显示视图的类型 1 是金币解锁 2是VIP专享权益
    private var unlockType = 1
    //选中的位置
    private var checkedPosition = -1

    override fun convert(holder: BaseViewHolder, item: TheatrePlayletConfigModel?) {
        val coinView: PlayletConfigCoinItemView? = holder.itemView.findViewById(R.id.coinView)
        val coinAdView: PlayletConfigCoinAdItemView? = holder.itemView.findViewById(R.id.coinAdView)
        val vipView: PlayletConfigVipItemView? = holder.itemView.findViewById(R.id.vipView)
        val vipAdView: PlayletConfigVipAdItemView? = holder.itemView.findViewById(R.id.vipAdView)

        // All four cards are hidden first so only the selected one is ever visible. A null item,
        // or an unlockType other than 1 or 2, leaves every card hidden.
        coinView?.visibility = View.GONE
        coinAdView?.visibility = View.GONE
        vipView?.visibility = View.GONE
        vipAdView?.visibility = View.GONE
        item?.let {
            when (unlockType) {
                1 -> {//1 是金币解锁
                    // For example, unlockType 1 with item type 1 shows coinAdView, and any other
                    // item type shows coinView.
                    if (it.type == 1) {
                        coinAdView?.visibility = View.VISIBLE
                        coinAdView?.setDataInfo(it)
                    } else {
                        coinView?.visibility = View.VISIBLE
                        coinView?.setDataInfo(it)
                    }
                }

                2 -> {//2是VIP专享权益
                    // For example, unlockType 2 with item type 1 shows vipAdView, and any other
                    // item type shows vipView.
                    if (it.type == 1) {
                        vipAdView?.visibility = View.VISIBLE
                        vipAdView?.setDataInfo(it)
                    } else {
                        vipView?.visibility = View.VISIBLE
                        vipView?.setDataInfo(it)
                    }
                }
            }
        }
    }

    /**
     * One view type per position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    /**
     * Does not notify the adapter. Call it before setting data or refresh the list afterwards for
     * the new mode to appear.
     */
    fun setUnlockType(type: Int) {
        this.unlockType = type
    }

    fun setCheckedPosition(position: Int) {
        checkedPosition = position

        // Rebinds every row after the position changes.
        notifyDataSetChanged()
    }

    inner class DataHolder(view: View) : BaseViewHolder(view)
}
