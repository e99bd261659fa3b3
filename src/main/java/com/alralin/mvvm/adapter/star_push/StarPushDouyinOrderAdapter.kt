/*
 * Fills an order row from a StarPushOrderModel: a cover image through Fresco, text fields, three
 * amounts prefixed with ￥, and click handlers for the cover and two copy buttons. Cover taps go to
 * onClickVideoListener, which the owner sets. Copy taps put the video or task id on the clipboard.
 * One decoration adds dpBottom under every row.
 */
package com.alralin.mvvm.adapter.star_push

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.StarPushOrderModel

import unnamed.getDp

class StarPushDouyinOrderAdapter(data: MutableList<StarPushOrderModel>?) :
    BaseAdapter<StarPushOrderModel>(
        R.layout.item_star_push_data_douyin_order,
        data
    ) {

    override fun convert(helper: BaseViewHolder?, item: StarPushOrderModel?) {
        helper ?: return
        item ?: return
        ImageManager.getInstance().loadForFresco(
            item.playletIcon,
            helper.itemView.findViewById<SimpleDraweeView>(R.id.iv_cover)
        )
        helper.itemView.findViewById<TextView>(R.id.tv_playlet_name)?.text = item.playletName
        helper.itemView.findViewById<TextView>(R.id.tv_platform_name)?.text = item.theater
        helper.itemView.findViewById<TextView>(R.id.tv_synchronizationTime)?.text =
            item.synchronizationTime
        helper.itemView.findViewById<TextView>(R.id.tv_video_id)?.text = item.videoId
        helper.itemView.findViewById<TextView>(R.id.tv_taskId)?.text = item.taskId
        // Each amount is formatNumber output behind a ￥. The 0 and 1 bounds passed to
        // changeTextSize cover exactly that leading symbol, with 12 as the size argument.
        val payMoney =
            TextUtil.changeTextSize("￥" + DataUtils.formatNumber(item.payMoney), 12, 0, 1)
        helper.itemView.findViewById<TextView>(R.id.tv_pay_money)?.text = payMoney
        val dyMoney =
            TextUtil.changeTextSize("￥" + DataUtils.formatNumber(item.dyCommission), 12, 0, 1)
        helper.itemView.findViewById<TextView>(R.id.tv_dy_money)?.text = dyMoney
        val platformMoney =
            TextUtil.changeTextSize("￥" + DataUtils.formatNumber(item.platformCommission), 12, 0, 1)
        helper.itemView.findViewById<TextView>(R.id.tv_platform_money)?.text = platformMoney
        // Listeners are reassigned on every bind so that a recycled view's closures capture the
        // current item rather than the row it showed before.
        helper.itemView.findViewById<SimpleDraweeView>(R.id.iv_cover)
            ?.setOnClickListener {
                // If no listener is set, the tap does nothing.
                onClickVideoListener?.invoke(item)
            }
        helper.itemView.findViewById<TextView>(R.id.tv_copy_video_id)?.setOnClickListener {
            TextUtil.copyToClipboard(context, item.videoId)
        }
        helper.itemView.findViewById<TextView>(R.id.tv_copy_taskId)?.setOnClickListener {
            TextUtil.copyToClipboard(context, item.taskId)
        }
    }


    var onClickVideoListener: ((StarPushOrderModel) -> Unit)? = null

    /**
     * Maps order state codes 0 to 6 to status labels; for example, 4 gives 退款中. Null or any other
     * value gives an empty string.
     */
    private fun getOrderText(state: Int?): String {
        return when (state) {
            0 -> "待支付"
            1 -> "支付成功"
            2 -> "超时已关闭"
            3 -> "用户已取消"
            4 -> "退款中"
            5 -> "已退款"
            6 -> "退款异常"
            else -> ""
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    val dpBottom = 12.getDp()
    val dpRight = 10.getDp()

    /**
     * Created lazily, so Dec is built on first attach, after dpBottom has been initialised in the
     * constructor.
     */
    val mDec: Dec by lazy { Dec() }

    inner class Dec : BaseRecyclerViewDec({ _, item ->
        item?.bottom = dpBottom
    })
}
