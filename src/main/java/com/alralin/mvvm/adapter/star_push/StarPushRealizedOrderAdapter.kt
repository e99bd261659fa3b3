/*
 * Binds each StarPushOrderModel to one order row: head image, masked nickname, VIP level view,
 * playlet cover and name, platform name and logo, order number, pay time, a coloured status label
 * and four formatted money lines. convert looks up every view through holder.itemView.findViewById
 * on each bind and writes it. The status label draws on two fields: orderStatus 2 hands the choice
 * to the state field, while any other orderStatus goes through getRealizedOrderText. Dec, built
 * lazily as mDec, gives a row a bottom inset of dpBottom.
 */
package com.alralin.mvvm.adapter.star_push

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.StarPushOrderModel
import com.alralin.mvvm.ui.star_push.view.StarVipLevelView

import unnamed.dp

/**
 * 星推订单列表适配器
 */
class StarPushRealizedOrderAdapter(
    data: MutableList<StarPushOrderModel?>?,
) : BaseAdapter<StarPushOrderModel?>(
    R.layout.item_star_push_order,
    data
) {

    /**
     * Bottom inset that Dec's lambda writes into each row's outRect.
     */
    val dpBottom = 12.dp
    val dpRight = 10.dp
    /**
     * Lazy, so one Dec is built on first access and then reused.
     */
    val mDec: Dec by lazy { Dec() }

    /**
     * Only the bottom edge is set, and only when outRect is non-null; position is not consulted,
     * so every row gets the same gap.
     */
    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        outRect?.bottom = dpBottom
    })

    override fun convert(holder: BaseViewHolder?, item: StarPushOrderModel?) {
        // A null holder or item returns before any view is written, so the row keeps whatever it
        // showed before.
        holder ?: return
        item ?: return
        ImageManager.getInstance().loadForFresco(item.promotionImgUrl, holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_head))
        holder.itemView.findViewById<TextView?>(R.id.tv_nickname)?.text = DataUtils.hideNickname(item.promotionNickName)
        holder.itemView.findViewById<StarVipLevelView>(R.id.starVipView)
            ?.setOrderVipLevelInfo(item)
        // A null or empty playletName gets a fixed placeholder cover and placeholder title;
        // otherwise the cover comes from playletCover.
        if (item.playletName.isNullOrEmpty()) {
            ImageManager.getInstance().loadForFresco(
                "https://h5.media-assets.example/res/imgs/jxsh.png",
                holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_cover)
            )
            holder.itemView.findViewById<TextView?>(R.id.tv_playlet_name)?.text = "暂无剧名"
        } else {
            ImageManager.getInstance().loadForFresco(
                "${LocalCacheUtil.mhxqCdnUrl}${item.playletCover}".let {
                    if (item.playletCover?.startsWith("http") == true) {
                        item.playletCover
                    } else it
                },
                holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_cover)
            )
            holder.itemView.findViewById<TextView?>(R.id.tv_playlet_name)?.text = item.playletName
        }
        // A null theater falls back to a fixed platform label.
        holder.itemView.findViewById<TextView?>(R.id.tv_platform_name)
            ?.text = item.theater ?: "密盒剧场"
        holder.itemView.findViewById<TextView?>(R.id.tv_orderNo)
            ?.text = item.orderNo
        holder.itemView.findViewById<TextView?>(R.id.tv_order_time)
            ?.text = item.payTime
        // For orderStatus 2, state picks the label: 0 is blue, 1 and 2 are grey. Any other state
        // writes neither text nor colour, so a recycled row keeps its previous status.
        if (item.orderStatus == 2) {
            when (item.state) {
                0 -> {
                    holder.itemView.findViewById<TextView?>(R.id.tv_order_status)
                        ?.text = "在途中"
                    holder.itemView.findViewById<TextView?>(R.id.tv_order_status)
                        ?.setTextColor(ColorUtils.getColor(com.dalvoza.video.R.color.color_4393fd))
                }

                1 -> {
                    holder.itemView.findViewById<TextView?>(R.id.tv_order_status)
                        ?.text = "已到账"
                    holder.itemView.findViewById<TextView?>(R.id.tv_order_status)
                        ?.setTextColor(ColorUtils.getColor(R.color.color_aaaaaa))
                }

                2 -> {
                    holder.itemView.findViewById<TextView?>(R.id.tv_order_status)
                        ?.text = "已失效"
                    holder.itemView.findViewById<TextView?>(R.id.tv_order_status)
                        ?.setTextColor(ColorUtils.getColor(R.color.color_aaaaaa))
                }
            }

        } else {
            // Every other orderStatus, null included, gets a grey label from getRealizedOrderText,
            // which is empty for unmapped values.
            holder.itemView.findViewById<TextView?>(R.id.tv_order_status)
                ?.text = getRealizedOrderText(item.orderStatus)
            holder.itemView.findViewById<TextView?>(R.id.tv_order_status)
                ?.setTextColor(ColorUtils.getColor(R.color.color_aaaaaa))
        }
        // type 1 and 2 each have their own logo; null and any other type show the app logo.
        when (item.type) {
            1 -> {
                holder.itemView.findViewById<ImageView?>(R.id.iv_platform_logo)
                    ?.setImageResource(R.drawable.ic_logo_douyin)
            }

            2 -> {
                holder.itemView.findViewById<ImageView?>(R.id.iv_platform_logo)
                    ?.setImageResource(R.drawable.ic_logo_videoid)
            }

            else -> {
                holder.itemView.findViewById<ImageView?>(R.id.iv_platform_logo)
                    ?.setImageResource(R.drawable.app_logo)
            }
        }
        // The Douyin share line is shown only for type 1, but its text is still filled for every
        // type.
        holder.itemView.findViewById<TextView?>(R.id.tv_dyCommission)?.visibility =
            if (item.type == 1) View.VISIBLE else View.GONE
        holder.itemView.findViewById<TextView?>(R.id.tv_dyCommission)
            ?.text = "抖音分成：${DataUtils.formatNumber(item.dyCommission)}元"
        holder.itemView.findViewById<TextView?>(R.id.tv_platformCommission)
            ?.text = "平台补贴：${DataUtils.formatNumber(item.platformCommission)}元"
        holder.itemView.findViewById<TextView?>(R.id.tv_order_money)
            ?.text = "付款金额：${DataUtils.formatNumber(item.orderMoney)}元"
        holder.itemView.findViewById<TextView?>(R.id.tv_predict_money)
            ?.text = "预估收入：${DataUtils.formatNumber(item.predictTotalCommission)}元"
        // The listener is replaced on each bind, so it copies the order number of the item
        // currently bound to this row.
        holder.itemView.findViewById<ImageView?>(R.id.iv_copy_orderNo)?.setOnClickListener {
            TextUtil.copyToClipboard(context, item.orderNo)
        }
    }

    private fun getOrderText(orderStatus: Int?): String {
        return when (orderStatus) {
            0 -> "待支付"
            1 -> "在途中"
            2 -> "超时已关闭"
            3 -> "用户已取消"
            4 -> "退款中"
            5 -> "已退款"
            6 -> "退款异常"
            else -> ""
        }
    }

    /**
     * Maps 1 to 4 to verification labels and returns an empty string otherwise. convert only calls
     * it when orderStatus is not 2, so its 2 branch is not reached from convert.
     */
    private fun getRealizedOrderText(orderStatus: Int?): String {
        return when (orderStatus) {
            1 -> "等待核销"
            2 -> "核销成功"
            3 -> "核销失败"
            4 -> "订单失败"
            else -> ""
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val decoration = recyclerView.itemDecorationCount
    }
}
