/*
 * Binds promotion order records to list rows showing the avatar, masked nickname, level badge,
 * cover and title, platform, order number and time, status, source logo and four money lines.
 * convert drops null holders or models, then fills each view in turn from one StarPushOrderModel,
 * so nothing is carried from one row to the next apart from the fixed spacing values. The cover
 * source depends on whether playletName and playletCover are set, and the status text and logo are
 * picked from the integer state and type fields. Dec sets a bottom offset of dpBottom whenever it
 * is used as a decoration.
 */
package com.alralin.mvvm.adapter.star_push

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.StarPushOrderModel

import kotlinx.android.synthetic.main.item_star_push_order.view.*

import unnamed.getDp

class StarPushOrderAdapter(data: MutableList<StarPushOrderModel>?) : BaseAdapter<StarPushOrderModel>(R.layout.item_star_push_order, data) {

    override fun convert(baseViewHolder: BaseViewHolder?, starPushOrderModel: StarPushOrderModel?) {

        baseViewHolder ?: return
        starPushOrderModel ?: return

        //头像
        baseViewHolder.itemView.iv_head.run {
            // The avatar URL is handed to the Fresco loader as it is, with no prefix added.
            ImageManager.getInstance().loadForFresco(starPushOrderModel.promotionImgUrl, this)
        }

        //昵称
        baseViewHolder.itemView.tv_nickname?.let {
            // The nickname goes through DataUtils.hideNickname before it is displayed.
            it.text = DataUtils.hideNickname(starPushOrderModel.promotionNickName)
        }

        //用户等级信息
        baseViewHolder.itemView.starVipView?.let {
            // The level view is given the whole order model rather than a single field.
            it.setOrderVipLevelInfo(starPushOrderModel)
        }

        // A null or empty title selects the fixed default cover and a placeholder title, and
        // playletCover is not read in that case.
        if (starPushOrderModel?.playletName.isNullOrEmpty()) {
            //默认图
            baseViewHolder.itemView.iv_cover.let {
                ImageManager.getInstance().loadForFresco("https://static.example/res/imgs/jxsh.png", it)
            }
            baseViewHolder.itemView.tv_playlet_name?.let {
                it.text = "暂无剧名"
            }
        } else {
            //剧名
            val imgUrl = LocalCacheUtil.getMhxqCdnUrl() + starPushOrderModel?.playletCover
            baseViewHolder.itemView.iv_cover.let {
                // A cover that starts with "http" is loaded as it is. Any other cover loads the
                // prefixed path built above.
                ImageManager.getInstance().loadForFresco(if (starPushOrderModel?.playletCover?.startsWith("http") == true) starPushOrderModel?.playletCover else imgUrl, it)
            }
            baseViewHolder.itemView.tv_playlet_name?.let {
                it.text = starPushOrderModel?.playletName
            }
        }

        //平台
        baseViewHolder.itemView.tv_platform_name?.let {
            // Only a null theater falls back to the fixed platform label. An empty string is shown
            // as empty.
            it.text = starPushOrderModel?.theater ?: "密盒剧场"
        }

        //订单号
        baseViewHolder.itemView.tv_orderNo?.run {
            this.text = starPushOrderModel?.orderNo
        }

        //订单日期
        baseViewHolder.itemView.tv_order_time?.run {
            this.text = starPushOrderModel?.payTime
        }

        // States 0, 1 and 2 each set both the status text and its colour. Any other value, null
        // included, changes neither, so the view keeps whatever it showed last.
        when (starPushOrderModel?.state) {
            0 -> {
                //在途中
                baseViewHolder.itemView.tv_order_status?.run {
                    this.text = "在途中"
                }
                baseViewHolder.itemView.tv_order_status?.run {
                    // This colour is the only one taken from the R class of com.dalvoza.video.
                    this.setTextColor(ColorUtils.getColor(com.dalvoza.video.R.color.color_4393fd))
                }
            }
            1 -> {
                //已到账
                baseViewHolder.itemView.tv_order_status?.run {
                    this.text = "已到账"
                }
                baseViewHolder.itemView.tv_order_status?.run {
                    this.setTextColor(ColorUtils.getColor(R.color.color_aaaaaa))
                }
            }
            2 -> {
                //已失效
                baseViewHolder.itemView.tv_order_status?.run {
                    this.text = "已失效"
                }
                baseViewHolder.itemView.tv_order_status?.run {
                    this.setTextColor(ColorUtils.getColor(R.color.color_aaaaaa))
                }
            }
        }
        // Types 1 and 2 each have their own logo. Every other type, null included, shows the app
        // logo.
        when (starPushOrderModel?.type) {
            1 -> {
                //抖音
                baseViewHolder.itemView.iv_platform_logo?.let {
                    it.setImageResource(R.drawable.ic_logo_douyin)
                }
            }
            2 -> {
                baseViewHolder.itemView.iv_platform_logo?.let {
                    it.setImageResource(R.drawable.ic_logo_videoid)
                }
            }
            else -> {
                baseViewHolder.itemView.iv_platform_logo?.let {
                    it.setImageResource(R.drawable.app_logo)
                }
            }
        }
        //抖音分成
        baseViewHolder.itemView.tv_dyCommission?.let {
            // The commission line is visible only when type is 1, but the text set below is filled
            // for every type.
            it.isVisible = starPushOrderModel?.type == 1
        }

        //抖音分成
        baseViewHolder.itemView.tv_dyCommission?.let {
            // Each money value is formatted by DataUtils.formatNumber and followed by 元.
            it.text = "抖音分成：${DataUtils.formatNumber(starPushOrderModel.dyCommission)}元"
        }
        //平台补贴
        baseViewHolder.itemView.tv_platformCommission?.let {
            it.text = "平台补贴：${DataUtils.formatNumber(starPushOrderModel.platformCommission)}元"
        }
        //付款金额
        baseViewHolder.itemView.tv_order_money?.let {
            it.text = "付款金额：${DataUtils.formatNumber(starPushOrderModel.orderMoney)}元"
        }
        //预估收入
        baseViewHolder.itemView.tv_predict_money?.let {
            it.text = "预估收入：${DataUtils.formatNumber(starPushOrderModel.predictTotalCommission)}元"
        }

        //复制订单号
        baseViewHolder.itemView.iv_copy_orderNo?.let {
            // Binding the row again replaces this listener, so it copies the order number of the
            // model now shown in the row.
            it.setOnClickListener {
                TextUtil.copyToClipboard(context, starPushOrderModel.orderNo)
            }
        }
    }

    /**
     * Maps order statuses 0 to 6 to labels. Any other value, null included, maps to an empty
     * string.
     */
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
     * Both spacing values are worked out once through getDp when the adapter is created.
     */
    val dpBottom = getDp(12)
    val dpRight = getDp(10)
    /**
     * Dec is only created the first time mDec is read.
     */
    val mDec by lazy {
        Dec()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    // Adds bottom spacing below every order item
    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        outRect?.let { rect ->
            rect.bottom = dpBottom
        }
    })
}
