/*
 * Binds one sell order per row of the order-center list from a SellOrderInfoModel. It shows the
 * cover image and the series name, plus quantity, deadline and price, each embedded in a fixed
 * Chinese label. This adapter attaches no click handling to its rows.
 */
package com.alralin.mvvm.adapter.order

import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.SellOrderInfoModel

/**
 * 订单中心 出售列表
 */
class NewCroOrderCenterAdapter(data: MutableList<SellOrderInfoModel?>?) :
    BaseAdapter<SellOrderInfoModel?>(R.layout.item_new_crocodile_order,data) {

    override fun convert(holder: BaseViewHolder?, item: SellOrderInfoModel?) {
        if(holder!=null && item!=null){
            // 封面
            var url = item.cover
            // Relative covers get the CDN base from LocalCacheUtil prepended. For example,
            // "a/b.jpg" becomes getCdnUrl() + "a/b.jpg". Any value starting with "http", including
            // "https", is kept as it is, and a null cover passes through unchanged.
            if (url!=null && !url.startsWith("http")){
                url = "${LocalCacheUtil.getCdnUrl()}${item.cover}"
            }
            // The adapter's context, the resolved URL and the iv_cover view go to ImageManager
            // together with a radius argument of 3.
            ImageManager.getInstance().loadImgWithRadius(context, url, holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_cover),3)
            // 剧集名称
            holder.itemView.findViewById<TextView>(R.id.tv_playlet_name)?.run {
                text = item.playletName
            }
            // 出售数量
            holder.itemView.findViewById<TextView>(R.id.tv_sale_count)?.run {
                text = "数量 : ${item.num}"
            }
            // 截止时间
            holder.itemView.findViewById<TextView>(R.id.tv_progress_start)?.run {
                text = "截止 : ${item.endTime}"
            }
            // 售价
            holder.itemView.findViewById<TextView>(R.id.tv_num)?.run {
                // Example: unitPrice 5 displays as "售价 : 5金币/枚".
                text = "售价 : ${item.unitPrice}金币/枚"
            }
        }
    }
}
