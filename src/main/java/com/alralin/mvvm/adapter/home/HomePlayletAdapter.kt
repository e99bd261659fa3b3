/*
 * Binds short-drama models to home list rows and sets the gaps between rows. convert builds the
 * cover URL, loads it with a corner radius of 8, and fills the name, reservation count, deadline,
 * stage label and price texts. Attaching the adapter registers one lazily created Dec, whose
 * offset callback reads the adapter's data at layout time.
 */
package com.alralin.mvvm.adapter.home

import android.graphics.Rect
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.DateUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.PreparePlayletInfoModel

import unnamed.getDp

/**
 * description ： 首页的短剧的adapter
 */
class HomePlayletAdapter(data: MutableList<PreparePlayletInfoModel>?) :
    BaseAdapter<PreparePlayletInfoModel>(R.layout.item_home_playlet, data) {

    var onClickJoinListener: ((PreparePlayletInfoModel) -> Unit)? = null

    override fun convert(holder: BaseViewHolder?, item: PreparePlayletInfoModel?) {
        if (holder != null && item != null) {
            var view = holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_avatar)
            var url = item.cover;
            // Relative cover paths get LocalCacheUtil.cdnUrl in front, so "img/a.png" becomes
            // cdnUrl + "img/a.png"; URLs starting with http, and a null cover, pass through
            // unchanged.
            if (url != null && !url.startsWith("http")) {
                url = LocalCacheUtil.cdnUrl + item.cover;
            }
            ImageManager.getInstance().loadImgWithRadius(context, url, view, 8);

            holder.itemView.findViewById<TextView>(R.id.tv_playlet_name)?.text = item.playletName
            holder.itemView.findViewById<TextView>(R.id.tv_sale_count)?.text =
                "已预约人数：" + item.soldNum + "/" + item.sellNum
            holder.itemView.findViewById<TextView>(R.id.tv_buy_deadline)?.text =
                "截止购买时间：" + DateUtil.getDateYmdFromDatetime(item.endTime)
            holder.itemView.findViewById<TextView>(R.id.tv_progress)?.text =
                "活动进度：" + getSchedule(item.schedule)
            holder.itemView.findViewById<TextView>(R.id.tv_price)?.text = item.mbNum + " 金币/份"

        }
    }

    /**
     * Stages 1 through 6 each have a fixed label; null or any other value, such as 0 or 7, falls
     * back to the generic in-progress label.
     */
    private fun getSchedule(schedule: Int?): String {
        return when (schedule) {
            1 -> "预约中"
            2 -> "剧本开发中"
            3 -> "拍摄筹备中"
            4 -> "开机拍摄中"
            5 -> "后期制作中"
            6 -> "上线播出"
            else -> "进行中"
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.run {
            // Adds the decoration only when the list has none, so attaching again does not stack
            // the offsets.
            if (itemDecorationCount < 1) {
                addItemDecoration(mDec)
            }
        }
    }

    val dpBottom = getDp(12)
    val dpRight = getDp(10)
    val mDec by lazy {
        Dec()
    }

    inner class Dec : BaseRecyclerViewDec({ i: Int, rect: Rect? ->
        if (rect != null) {
            // The last row gets 90dp below it and every other row gets dpBottom (12dp), checked
            // against the data size at layout time.
            if (i == data.size - 1) {
                rect.bottom = getDp(90)
            } else {
                rect.bottom = dpBottom
            }
        }
    })
}
