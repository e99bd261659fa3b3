/*
 * Binds one order-detail record per row. convert copies the model's cover link, title, author,
 * publish time, interaction counts and money fields into fixed views of the row layout, and
 * onAttachedToRecyclerView adds the Dec spacing to the list. Dec reads the shared dp_bottom value,
 * so the gaps it sets match the adapter's spacing.
 */
package com.alralin.mvvm.adapter.star_push

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DateUtil
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.StarPushDyOrderDetailModel

import unnamed.getDp

class StarPushDyOrderDetailAdapter(data: MutableList<StarPushDyOrderDetailModel>?) : BaseAdapter<StarPushDyOrderDetailModel>(R.layout.item_star_push_dy_oder_detail, data) {
    val mDec by lazy { Dec() }
    /**
     * Spacing in pixels, converted from 12dp once when the adapter is built; used as the top gap
     * of the first row and the bottom gap of every row.
     */
    val dp_bottom = 12.getDp()

    override fun convert(holder: BaseViewHolder?, item: StarPushDyOrderDetailModel?) {
        // A call with no holder or no model leaves the row unbound instead of throwing.
        holder ?: return
        item ?: return
        ImageManager.getInstance().loadForFresco(item.videoLink, holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_cover))
        holder.itemView.findViewById<TextView>(R.id.tv_playlet_name)?.setText(item.videoTitle)

        // publishTime is multiplied by 1000, so it is taken as seconds and handed on as
        // milliseconds; a null value becomes 0 before the multiply, so it never throws.
        holder.itemView.findViewById<TextView>(R.id.tv_publish_time)?.setText(DateUtil.getDateFromLongtime((item.publishTime ?: 0L) * 1000))
        holder.itemView.findViewById<TextView>(R.id.tv_video_author)?.setText(item.author)

        holder.itemView.findViewById<TextView>(R.id.tv_click_count)?.setText(item.clicks)
        holder.itemView.findViewById<TextView>(R.id.tv_play_count)?.setText(item.videoViews)
        holder.itemView.findViewById<TextView>(R.id.tv_like_count)?.setText(item.likes)
        holder.itemView.findViewById<TextView>(R.id.tv_comment_count)?.setText(item.comments)
        holder.itemView.findViewById<TextView>(R.id.tv_share_count)?.setText(item.shares)
        holder.itemView.findViewById<TextView>(R.id.tv_update_time)?.setText("(以下数据更新时间：${item.date})")


        // Each money field gets a ￥ prefix and passes through DataUtils.formatNumber. It then goes
        // through TextUtil.changeTextSize with the same arguments 12, 0, 1, so all amounts are
        // styled alike.
        holder.itemView.findViewById<TextView>(R.id.tv_totalCommission)?.setText(TextUtil.changeTextSize("￥${DataUtils.formatNumber(item.totalCommission)}", 12, 0, 1))
        holder.itemView.findViewById<TextView>(R.id.tv_dyCommission)?.setText(TextUtil.changeTextSize("￥${DataUtils.formatNumber(item.talentProfitTd)}", 12, 0, 1))
        holder.itemView.findViewById<TextView>(R.id.tv_platformCommission)?.setText(TextUtil.changeTextSize("￥${DataUtils.formatNumber(item.platformCommission)}", 12, 0, 1))

        // The three yesterday views are filled from the model's today* fields.
        holder.itemView.findViewById<TextView>(R.id.tv_yesterday_total_money)?.setText(TextUtil.changeTextSize("￥${DataUtils.formatNumber(item.todayTotalCommission)}", 12, 0, 1))
        holder.itemView.findViewById<TextView>(R.id.tv_yesterday_dy_money)?.setText(TextUtil.changeTextSize("￥${DataUtils.formatNumber(item.todayDymCommission)}", 12, 0, 1))
        holder.itemView.findViewById<TextView>(R.id.tv_yesterday_platform_money)?.setText(TextUtil.changeTextSize("￥${DataUtils.formatNumber(item.todayPlatformCommission)}", 12, 0, 1))

        holder.itemView.findViewById<TextView>(R.id.tv_gmvtd)?.setText(TextUtil.changeTextSize("￥${DataUtils.formatNumber(item.gmvtd)}", 12, 0, 1))
        holder.itemView.findViewById<TextView>(R.id.tv_feedAdShareCostTd)?.setText(TextUtil.changeTextSize("￥${DataUtils.formatNumber(item.feedAdShareCostTd)}", 12, 0, 1))
        holder.itemView.findViewById<TextView>(R.id.tv_activeCntTd)?.setText(item.activeCntTd)


    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Adding only when the list has no decoration stops repeated attaches from stacking the
        // spacing. A list that already holds any other decoration gets none from here.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * With 12dp, the first row gets 12dp above and below and each later row 12dp below, so rows
     * sit 12dp apart. A null rect is skipped.
     */
    inner class Dec : BaseRecyclerViewDec(dec@{ position, outRect ->
        outRect ?: return@dec
        if (position == 0) {
            outRect.top = dp_bottom
        }
        outRect.bottom = dp_bottom
    })
}
