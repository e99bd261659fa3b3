/*
 * Binds one invite-log record per row: the avatar, a masked nickname and phone, the first
 * space-separated part of the creation time, today's commission and platform subsidy, today's
 * order and invite counts, and a tap target that copies the raw phone number. convert fills each
 * row from its model. onAttachedToRecyclerView adds the lazily built Dec once, which gives every
 * row a bottom offset of dpBottom.
 */
package com.alralin.mvvm.adapter.star_push

import android.graphics.Rect
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.StarPushInviteLogModel
import com.alralin.mvvm.ui.star_push.view.StarVipLevelView
import unnamed.dp

class StarPushInviteLogAdapter(
    data: MutableList<StarPushInviteLogModel?>?
) : BaseAdapter<StarPushInviteLogModel>(R.layout.item_star_push_invite_log,data) {
    /**
     * Pixel value that Dec writes into each item's bottom offset.
     */
    val dpBottom = 12.dp

    val dpRight = 10.dp

    /**
     * The lazy delegate builds one Dec per adapter, so repeated attaches hand the same instance to
     * addItemDecoration.
     */
    val mDec by lazy {
        Dec()
    }

    override fun convert(
        holder: BaseViewHolder?,
        item: StarPushInviteLogModel?
    ) {
        // A null holder or item returns early and leaves the recycled view showing its previous
        // content.
        if (null == holder || null == item) return

        //头像
        ImageManager.getInstance().loadForFresco(item.avatarUrl, holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_cover))
        holder.itemView.findViewById<TextView>(R.id.tv_nickname)?.text = DataUtils.hideNickname(item.nickName)
        holder.itemView.findViewById<StarVipLevelView>(R.id.starVipView)?.setInviteLogVipLevelInfo(item)
        holder.itemView.findViewById<TextView>(R.id.tv_phone)?.text = DataUtils.hidePhone(item.phone)
        var createTime = item.createTime
        // Only the text before the first space is kept, so a value "A B" is shown as "A"; values
        // with no space pass through whole.
        if (createTime?.contains(" ") == true) {
            createTime = createTime.split(" ").safeGet(0).toString()
        }
        holder.itemView.findViewById<TextView>(R.id.tv_create_time)?.text = "${createTime} 邀请"

        val todayCommission = item.todayCommission
        holder.itemView.findViewById<TextView>(R.id.tv_today_money)?.text = "￥${DataUtils.formatNumber(todayCommission)}"

        val platformSubsidy = item.platformSubsidy
        holder.itemView.findViewById<TextView>(R.id.tv_platform_subsidy)?.text = "￥${DataUtils.formatNumber(platformSubsidy)}"

        holder.itemView.findViewById<TextView>(R.id.tv_order_count)?.text = "${item.todayOrderCount}"
        holder.itemView.findViewById<TextView>(R.id.tv_invite_count)?.text = "${item.todayInviteCount}"
        // The listener captures this item, so rebinding a recycled row replaces it with the new
        // record's phone.
        holder.itemView.findViewById<TextView>(R.id.tv_copy_phone)?.setOnClickListener {
            TextUtil.copyToClipboard(context, item.phone)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Spacing is added only to a list with no decorations yet, so reattaching does not stack
        // offsets; a list that already has any decoration gets none from here.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }


    inner class Dec : BaseRecyclerViewDec({ _: Int, rect: Rect? ->
        rect?.bottom = dpBottom
    })
}
