/*
 * Binds role cards that show a rounded cover image, the role name, its positioning and an intro
 * line prefixed with 介绍：, and routes each vote button tap to onClickVoteListener with that row's
 * model. Cover paths without an http prefix are resolved against the CDN base. When the adapter is
 * attached to a list that has no item decorations, it adds its Dec so each card gets bottom
 * spacing.
 */
package com.alralin.mvvm.adapter.home

import android.graphics.Rect
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.PlayletRoleInfoModel
import unnamed.getDp

class CharacterDesignAdapter constructor(data: MutableList<PlayletRoleInfoModel>?) :
    BaseAdapter<PlayletRoleInfoModel>(R.layout.item_home_character_design, data) {

    /**
     * Assigned by the host; while it is null, vote taps do nothing.
     */
    var onClickVoteListener: ((model: PlayletRoleInfoModel) -> Unit)? = null

    val dpBottom = getDp(12)
    val dpRight = getDp(10)

    val mDec: Dec by lazy {
        Dec()
    }

    override fun convert(holder: BaseViewHolder?, item: PlayletRoleInfoModel?) {
        if (holder != null && item != null) {
            var cover = item.cover
            // A null cover passes through unchanged to the image loader, while a path without an
            // http prefix gets LocalCacheUtil.cdnUrl prepended.
            cover = if (cover != null && !cover.startsWith("http")) {
                LocalCacheUtil.cdnUrl + item.cover
            } else {
                cover
            }
            ImageManager.getInstance()
                .loadImgWithRadius(context, cover, holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_cover), 8)
            holder.itemView.findViewById<TextView>(R.id.tv_character_name)?.text = item.roleName

            holder.itemView.findViewById<TextView>(R.id.tv_character_design)?.text =
                item.rolePositioning

            holder.itemView.findViewById<TextView>(R.id.tv_detail_info)?.text =
                "介绍：${item.background}"

            // The listener property is read at tap time, so a listener assigned after binding
            // still receives the click, together with the item bound to this row.
            holder.itemView.findViewById<TextView>(R.id.btn_vote)?.setOnClickListener {
                onClickVoteListener?.invoke(item)
            }

        }
    }

    private fun getAgeStr(str: String?): String {
        var ageStr = ""
        if (str == null) {

        } else {
            if (str.contains(",")) {
                val list = str.split(",")
                val a1 = list.safeGet(0)
                val a2 = list.safeGet(1)
                ageStr = if (a1 == a2) {
                    "${a1}${"岁"}"
                } else {
                    "${a1}-${a2}${"岁"}"
                }
            } else {
                ageStr = "${str}岁"
            }
        }
        return ageStr
    }

    private fun getSexName(type: Int?): String {
        var str = "未知"
        if (type == 0 || type == null) {

        } else if (type == 1) {
            str = "男"
        } else if (type == 2) {
            str = "女"
        }

        return str
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Adds mDec only when the list has no decorations, so attaching again does not stack
        // spacing; a list that already carries any other decoration gets none.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * Gives every item a bottom inset of dpBottom, which is 12 dp, separating the stacked cards.
     */
    inner class Dec constructor() : BaseRecyclerViewDec(fun(_: Int, outRect: Rect?) {
        if (outRect != null) {
            outRect.bottom = dpBottom
        }
    })
}
