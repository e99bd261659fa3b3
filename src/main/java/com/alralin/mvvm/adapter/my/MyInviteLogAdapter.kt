/*
 * Binds each MyInviteLogModel row of the team member list. For each row it turns the avatar path
 * into a full URL and loads it as a circular image with a border. It then fills in the nickname,
 * the phone number passed through DataUtils.hidePhone, the creation time and a rank badge picked
 * from qmRank. Dec gives each item a bottom offset of dpBottom, and mDec builds a single Dec the
 * first time it is read.
 */
package com.alralin.mvvm.adapter.my

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.MyInviteLogModel

import unnamed.getDp

/**
 *
 * 我的团队 成员列表adapter
 */
class MyInviteLogAdapter(data: MutableList<MyInviteLogModel>? = null) : BaseAdapter<MyInviteLogModel>(
    R.layout.item_my_invite_log, data
) {

    /**
     * This value is converted once, when the adapter is constructed, and Dec reads it for every
     * item's bottom offset.
     */
    val dpBottom = 12.getDp()
    val dpRight = 10.getDp()
    /**
     * Because it is lazy, each adapter gets at most one Dec, and it is built on first access.
     */
    val mDec by lazy { Dec() }

    override fun convert(holder: BaseViewHolder?, item: MyInviteLogModel?) {
        // If either argument is null, binding is skipped and the recycled view keeps its earlier
        // content.
        if (holder == null || item == null) return

        var avatar = item.avatarUrl
        // A relative path gets the CDN base put in front of it, so "a/b.png" becomes getCdnUrl() +
        // "a/b.png". A URL starting with "http", or a null path, passes through unchanged.
        val newAvatar = if (avatar != null && !avatar.startsWith("http")) {
            LocalCacheUtil.getCdnUrl() + item.avatarUrl
        } else {
            avatar
        }
        val color = ColorUtils.getColor(2131099936)
        ImageManager.getInstance().loadCircleImageWithBorder(
            context, newAvatar, holder.itemView.findViewById(R.id.iv_cover), 0f, color
        )
        holder.itemView.findViewById<TextView>(R.id.tv_title)?.text = item.nickName
        // Ranks 1, 2 and 3 map to ic_invite_4, 3 and 2, in reverse order. Any other value falls to
        // ic_invite_1.
        when (item.qmRank) {
            1 -> {
                holder.itemView.findViewById<ImageView>(R.id.iv_qmRank)?.setBackgroundResource(R.drawable.ic_invite_4)

            }

            2 -> {
                holder.itemView.findViewById<ImageView>(R.id.iv_qmRank)?.setBackgroundResource(R.drawable.ic_invite_3)

            }

            3 -> {
                holder.itemView.findViewById<ImageView>(R.id.iv_qmRank)?.setBackgroundResource(R.drawable.ic_invite_2)
            }

            else -> {
                holder.itemView.findViewById<ImageView>(R.id.iv_qmRank)?.setBackgroundResource(R.drawable.ic_invite_1)

            }
        }
        holder.itemView.findViewById<TextView>(R.id.tv_phone)?.text = DataUtils.hidePhone(item.phone)
        holder.itemView.findViewById<TextView>(R.id.tv_time)?.text = item.createTime
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    /**
     * The callback ignores position and sets only bottom, so every item gets the same gap and the
     * other sides stay untouched. A null outRect is skipped.
     */
    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        outRect?.apply {
            bottom = dpBottom
        }
    })

}
