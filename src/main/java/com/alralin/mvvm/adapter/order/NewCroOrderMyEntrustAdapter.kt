/*
 * Binds the user's own entrusted sell orders, one SellOrderInfoModel per row. Each row shows the
 * same cover, name, quantity, deadline and price fields as the order-center list, plus a cancel
 * button. The adapter cancels nothing itself: tapping tv_cancel hands that row's model to
 * onCancelListener, which callers assign.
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
 * 订单中心 我的委托列表
 */
class NewCroOrderMyEntrustAdapter(data: MutableList<SellOrderInfoModel?>?) :
    BaseAdapter<SellOrderInfoModel?>(R.layout.item_new_my_order,data) {

    /**
     * This is an optional callback, and while it is null, cancel taps do nothing. The lambda reads
     * this property when the tap happens, so it can be assigned after rows are bound.
     */
    var onCancelListener: ((SellOrderInfoModel?) -> Unit)? = null

    /**
     * A null holder or item skips binding, which also leaves the cancel button without a listener.
     */
    override fun convert(holder: BaseViewHolder?, item: SellOrderInfoModel?) {
        if(holder!=null && item!=null){
            // 封面
            var url = item.cover
            // This uses the same rule as the order-center list. Covers that do not start with
            // "http" are prefixed with the CDN base, while http and https URLs and null are left
            // as they are.
            if (url!=null && !url.startsWith("http")){
                url = "${LocalCacheUtil.getCdnUrl()}${item.cover}"
            }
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
                text = "售价 : ${item.unitPrice}金币/枚"
            }
            // 取消
            holder.itemView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                // Passes the item captured at this bind, so a reused row reports the order it
                // currently shows.
                onCancelListener?.invoke(item)
            }
        }
    }
}
