/*
 * Binds preparation-stage items into rows that show a cover, a name, a booking count and a stage
 * label, and passes taps on the row's join, vote and look buttons to listeners the caller sets.
 * Each bind first hides all three buttons and then shows only the look button when status is 6, so
 * a reused row never keeps a stale button. When the adapter is attached to a list, it adds its
 * spacing decoration only if that list has none yet.
 */
package com.alralin.mvvm.adapter.my

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.PreparePlayletInfoModel
import unnamed.getDp

class MyProduceAdapter(data: MutableList<PreparePlayletInfoModel>?) :
    BaseAdapter<PreparePlayletInfoModel>(R.layout.item_my_produce, data) {
    val dpBottom = getDp(12)
    val dpRight = getDp(10)

    val mDec by lazy {
        Dec()
    }

    var onClickJoinListener: ((PreparePlayletInfoModel) -> Unit)? = null//点击参加
    var onClickLookPlayletListener: ((PreparePlayletInfoModel) -> Unit)? = null//点击观看
    var onClickVoteListener: ((PreparePlayletInfoModel) -> Unit)? = null//点击投票


    override fun convert(holder: BaseViewHolder?, item: PreparePlayletInfoModel?) {
        if (holder == null || item == null) return
        // A relative cover path gets the CDN base put in front, so "img/a.jpg" becomes getCdnUrl()
        // + "img/a.jpg". A null cover stays null, because the safe call gives null rather than
        // false and the prefix branch is skipped.
        var pic = item.cover
        if (pic?.startsWith("http") == false) {
            pic = LocalCacheUtil.getCdnUrl() + pic
        }

        ImageManager.getInstance().loadImgWithRadius(
            context,
            pic,
            holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_cover),
            8
        )
        holder.itemView.findViewById<TextView>(R.id.tv_playlet_name)?.text = item.playletName
        holder.itemView.findViewById<TextView>(R.id.tv_sale_count)?.text = "已预约：${item.num}"
        holder.itemView.findViewById<TextView>(R.id.tv_progress)?.text =
            "活动进度：${getSchedule(item.status)}"


        // The buttons are reset here, before the status check, so a holder last bound to a
        // status-6 item does not keep its look button visible.
        holder.itemView.findViewById<TextView>(R.id.tv_join)?.visibility = View.GONE
        holder.itemView.findViewById<TextView>(R.id.tv_vote)?.visibility = View.GONE
        holder.itemView.findViewById<TextView>(R.id.tv_look)?.visibility = View.GONE
        if (item.status == 6) {
            //已完结
            holder.itemView.findViewById<TextView>(R.id.tv_look)?.visibility = View.VISIBLE
        }
        // Listeners are set again on every bind, so each closure holds the item shown now and not
        // the one the holder was first bound to.
        holder.itemView.findViewById<TextView>(R.id.tv_join)?.setOnClickListener {
            onClickJoinListener?.invoke(item)
        }
        holder.itemView.findViewById<TextView>(R.id.tv_vote)?.setOnClickListener {
            onClickVoteListener?.invoke(item)
        }
        holder.itemView.findViewById<TextView>(R.id.tv_look)?.setOnClickListener {
            onClickLookPlayletListener?.invoke(item)
        }

    }

    /**
     * Maps status 1 through 6 to its stage label; null or any other value falls back to the
     * generic in-progress label.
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
        // Adding only when the count is below 1 keeps repeated attaches from stacking spacing, but
        // it also skips adding when some other decoration is already present.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * Gives every row a 12dp bottom outset through the index/rect callback; the index is not used
     * here.
     */
    inner class Dec : BaseRecyclerViewDec({ i, rect ->
        rect?.bottom = dpBottom

    }) {}
}
