/*
 * Shows each entertainment card with a cover, a name, an expiry date, and its waiting and released
 * coin amounts. On attach, it adds a decoration that puts a top gap only above the first card. The
 * cover URL gets the CDN base in front unless it already starts with http.
 */
package com.alralin.mvvm.adapter.my

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DateUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.VipEntertainmentCardModel

import unnamed.getDp

class MyEntertainmentCardAdapter(data: MutableList<VipEntertainmentCardModel>?) :
    BaseAdapter<VipEntertainmentCardModel>(R.layout.item_my_entertainment_card, data) {
    val dpBottom = 12.getDp()
    val dpRight = 12.getDp()

    override fun convert(helper: BaseViewHolder?, item: VipEntertainmentCardModel?) {
        helper?.let { itemHelper ->
            item?.let { itemBean ->
                var icon: String? = itemBean.icon
                // A relative icon such as /a.png becomes cdnUrl followed by /a.png. A value that
                // starts with http, which includes https, is kept as it is, and a null icon is
                // passed to load unchanged.
                if (icon != null && !icon.startsWith("http")) {
                    icon = "${LocalCacheUtil.cdnUrl}${itemBean.icon}"
                }
                ImageManager.getInstance().load(icon, itemHelper.itemView.findViewById(R.id.iv_cover))
                itemHelper.itemView.findViewById<TextView>(R.id.tv_name)?.text = itemBean.name
                itemHelper.itemView.findViewById<TextView>(R.id.tv_end_time)?.text =
                    "有效期至：${DateUtil.getDateYmdFromDatetime(itemBean.expirationTime)}"
                itemHelper.itemView.findViewById<TextView>(R.id.tv_current_num)?.text =
                    "待发放金币${DataUtils.formatNumber(itemBean.waitingCoin)}，已释放${DataUtils.formatNumber(itemBean.coin)}"
            }
        }
    }

    val mDec by lazy { Dec() }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // mDec is added only when the list has no decorations at all. Attaching again does not
        // stack copies, and a list that already has any other decoration gets no top gap.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        if (position < 1) {
            outRect?.top = 12.getDp()
        }
    }) {
    }
}
