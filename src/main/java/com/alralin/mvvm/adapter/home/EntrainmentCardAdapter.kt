/*
 * Binds VIP entertainment-card rows that show a name, an icon and a selectable card background.
 * Relative icon paths are resolved against the CDN base, and the first four rows get fixed
 * horizontal gradient colors on their names. setCheckedPosition records the selected index and
 * rebinds all rows so only that row shows the checked background. Each position is its own view
 * type, and Dec adds right spacing between items.
 */
package com.alralin.mvvm.adapter.home

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.VipEntertainmentCardModel
import unnamed.getDp

class EntrainmentCardAdapter constructor(data: MutableList<VipEntertainmentCardModel>?) :
    BaseAdapter<VipEntertainmentCardModel>(R.layout.item_vip_entrainment_card, data) {

    val dpBottom = getDp(10)
    val dpRight = getDp(10)

    /**
     * Defaults to 0, so the first card shows as selected before any call to setCheckedPosition.
     */
    private var checkedPosition = 0

    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        notifyDataSetChanged()
    }

    val mDec: Dec by lazy {
        Dec()
    }

    override fun convert(holder: BaseViewHolder?, item: VipEntertainmentCardModel?) {
        if (holder != null && item != null) {
            holder.itemView.findViewById<TextView>(R.id.tv_name)?.text = item.name
            val url = item.icon
            // Relative icon paths get LocalCacheUtil.cdnUrl prepended; null or http-prefixed
            // values are passed to the loader as they are.
            ImageManager.getInstance().load(
                if (url != null && !url.startsWith("http")) {
                    LocalCacheUtil.cdnUrl + item.icon
                } else {
                    url
                }, holder.itemView.findViewById<ImageView>(R.id.iv_privilege)
            )
            // Gradient colors are chosen by position, not by the item: row 0 uses the same color
            // at both ends, rows 1 to 3 use two-color pairs, and rows from index 4 on get no
            // gradient call here.
            when (holder.bindingAdapterPosition) {
                0 -> {
                    // 渐变色  TextView
                    TextUtil.setTextViewGradientColorHorizontal(
                        holder.itemView.findViewById(R.id.tv_name),
                        ColorUtils.getColor(R.color.color_f1fafd),
                        ColorUtils.getColor(R.color.color_f1fafd)
                    )
                }
                1 -> {
                    // 渐变色  TextView
                    TextUtil.setTextViewGradientColorHorizontal(
                        holder.itemView.findViewById(R.id.tv_name),
                        ColorUtils.getColor(R.color.color_fff0a2),
                        ColorUtils.getColor(R.color.color_fedb62)
                    )
                }
                2 -> {
                    // 渐变色  TextView
                    TextUtil.setTextViewGradientColorHorizontal(
                        holder.itemView.findViewById(R.id.tv_name),
                        ColorUtils.getColor(R.color.color_b5defd),
                        ColorUtils.getColor(R.color.color_80b1f9)
                    )
                }
                3 -> {
                    // 渐变色  TextView
                    TextUtil.setTextViewGradientColorHorizontal(
                        holder.itemView.findViewById(R.id.tv_name),
                        ColorUtils.getColor(R.color.color_e2cbfe),
                        ColorUtils.getColor(R.color.color_c597fc)
                    )
                }
            }

            // Only the row at checkedPosition gets the checked background, and every other row is
            // set back to unchecked when all rows are rebound after notifyDataSetChanged.
            if (checkedPosition == holder.bindingAdapterPosition) {
                holder.itemView.setBackgroundResource(R.drawable.ic_vip_enter_card_bg_check)
            } else {
                holder.itemView.setBackgroundResource(R.drawable.ic_vip_enter_card_bg_uncheck)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    /**
     * Returning the position makes each row a separate view type, so a holder is only reused for
     * the same index.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    /**
     * Adds dpRight, which is 10 dp, to the right of each item; the first lambda argument is
     * ignored.
     */
    inner class Dec constructor() : BaseRecyclerViewDec({ _, outRect ->
        if (outRect != null) {
            outRect.right = dpRight
        }
    })
}
