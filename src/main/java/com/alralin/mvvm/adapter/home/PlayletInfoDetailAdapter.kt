/*
 * Shows a list of images, each a path or URL, scaled to the screen width minus 32dp. convert
 * resolves the URL, cancels any Glide request still tied to the holder, then loads a bitmap into a
 * CustomTarget that sizes the cover from the bitmap's aspect ratio before showing it. The target
 * is kept in the cover's tag so the next bind of that holder can clear it. When attached, the
 * adapter adds its own decoration with dpBottom of space below each item.
 */
package com.alralin.mvvm.adapter.home

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R
import com.alralin.utils.AbScreenUtils
import unnamed.getDp

class PlayletInfoDetailAdapter(data: MutableList<String>?) : BaseAdapter<String>(R.layout.item_home_playlet_info, data) {
    val dpBottom = getDp(12)
    val dpRight = getDp(10)
    var onClickVoteListener: ((String) -> Unit)? = null
    override fun convert(holder: BaseViewHolder?, item: String?) {
        if (null == holder) return
        if (null == item) return
        // Anything starting with http, including https, is used as is; any other value, such as a
        // relative path, gets the CDN base from LocalCacheUtil prepended.
        val url = if (!item.startsWith("http")) LocalCacheUtil.getCdnUrl() + item else item
        val cover = holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_cover)
        (cover.getTag(R.id.iv_cover) as? CustomTarget<*>)?.let { Glide.with(context).clear(it) }
        val target = Glide.with(context).asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Example: a 1080px screen at density 3 leaves 1080 - 96 = 984px; an 800x1200
                    // bitmap then gets h = 984 / 800 * 1200 = 1476px.
                    var width = AbScreenUtils.getScreenWidth(context, false)
                    width -= AbScreenUtils.dp2px(context, 32F)
                    // Scale the image to the available width, keeping its aspect ratio
                    val h = (width.toFloat() / resource.width * resource.height).toInt()
                    val layoutParams = ConstraintLayout.LayoutParams(width, h)
                    holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_cover).layoutParams = layoutParams

                    LogUtil.i("图片宽：${resource.width}   图片高：${resource.height}  屏幕宽：$width  计算后图片高度${h}")
                    holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_cover).setImageBitmap(resource)
                }

                // The released bitmap is removed from the cover, so a recycled holder shows nothing
                // until the next load finishes.
                override fun onLoadCleared(placeholder: Drawable?) {
                    holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_cover).setImageDrawable(placeholder)
                }
            })
        // Kept under the cover's id as tag key so the next convert of this holder can find and
        // clear it.
        cover.setTag(R.id.iv_cover, target)

    }

    private fun getAgeStr(ageRange: String?): String {
        ageRange ?: return ""
        // Example: "18,25" gives 18-25 with the age suffix, "20,20" collapses to 20, a value
        // without a comma just gets the suffix, and null gives an empty string.
        return if (ageRange.contains(",")) {
            val string = ageRange.split(",")
            val min = string.safeGet(0)
            val max = string.safeGet(1)
            if (min == max) min + "岁" else "$min-$max" + "岁"
        } else ageRange + "岁"
    }

    private fun getSexName(gender: Int?): String = when (gender) {
        0 -> "未知"
        1 -> "男"
        2 -> "女"
        else    -> "未知"
    }

    inner class Dec : BaseRecyclerViewDec(
        { i: Int, o: Rect? ->
            o?.let {
                o.bottom = dpBottom
            }
        }
    )

    val mDec: Dec by lazy {
        Dec()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The decoration is added only when the RecyclerView has none, so attaching again does not
        // stack the spacing.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }
}
