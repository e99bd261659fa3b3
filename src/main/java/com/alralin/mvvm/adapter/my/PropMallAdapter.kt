/*
 * Binds one props-mall row per PropsMallModel into item_props_mall, using the adapterType given at
 * construction to pick between two arrangements of the same views. Type 1 shows an active card
 * with its end date and remaining uses. Any other value shows price, stock and usable count, with
 * a buy button or a disabled one. A second pass then themes the card background and text colors by
 * propType and vipAstrict. Rows are recycled, so the branches set the visibility and button state
 * they rely on instead of trusting layout defaults.
 */
package com.alralin.mvvm.adapter.my

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.PropsMallModel
import com.alralin.utils.ShapeUtils

/**
 * adapterType is nullable, and only exactly 1 selects the active-card arrangement, so null falls
 * into the purchasable arrangement.
 */
class PropMallAdapter(data: MutableList<PropsMallModel>?, private var adapterType: Int?) :
    BaseAdapter<PropsMallModel>(R.layout.item_props_mall, data) {
    override fun convert(holder: BaseViewHolder?, item: PropsMallModel?) {
        // When the holder or item is null, binding is skipped entirely and the recycled view keeps
        // whatever it showed before.
        if (holder == null || item == null) return

        holder.itemView.findViewById<TextView>(R.id.tv_prop_name)?.text = item.title
        // Only propType 1 gets the early-purchase description; every other value, including null,
        // gets the multi-quantity one.
        holder.itemView.findViewById<TextView>(R.id.tv_desc)?.text = when (item.propType) {
            1 -> "道具卡生效期间，可提前抢购未开始的短剧周边，避开拥挤！"
            else -> "道具卡生效期间，单次可抢购多份，份数依会员等级而定！"
        }
        holder.itemView.findViewById<TextView>(R.id.tv_price)?.text = "${item.coinPrice} 金币"
        // Active-card branch: tv_open becomes a status label rather than a purchase button, and
        // price and stock are hidden in favour of the end date and remaining count.
        if (adapterType == 1) {
            holder.itemView.findViewById<TextView>(R.id.tv_open)?.text = "生效中"
            holder.itemView.findViewById<TextView>(R.id.tv_time)?.text = "有效期至：${item.endDate}"
            holder.itemView.findViewById<TextView>(R.id.tv_open)
                ?.setTextColor(context.resources.getColor(R.color.color_BF_ffffff))
            holder.itemView.findViewById<TextView>(R.id.tv_open)?.background =
                ShapeUtils.commonShape(context.resources.getColor(R.color.color_8019CB76), 14f)
            holder.itemView.findViewById<TextView>(R.id.tv_price)?.visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tv_props_num)?.visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tv_time)?.visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_use_num)?.visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_use_num)?.text =
                "剩余：${item.surplusNum}次"
        } else {
            // tv_time is hidden here because the active branch shows it, and this view may have
            // been bound as an active row before.
            holder.itemView.findViewById<TextView>(R.id.tv_use_num)?.visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_price)?.visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_props_num)?.visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_time)?.visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tv_props_num)?.text =
                "仅剩: ${item.stockNum}"
            holder.itemView.findViewById<TextView>(R.id.tv_use_num)?.text =
                "可使用：${item.useNum}次"
            // canBuy is nullable, and null is treated like false, so it gets the disabled styling
            // and the membership toast.
            if (item.canBuy == true) {
                holder.itemView.findViewById<TextView>(R.id.tv_open)?.text = "前往购买"
                holder.itemView.findViewById<TextView>(R.id.tv_open)
                    ?.setTextColor(context.resources.getColor(R.color.color_FF542E01))
                holder.itemView.findViewById<TextView>(R.id.tv_open)?.background =
                    ShapeUtils.commonShape(context.resources.getColor(R.color.color_FFFBD6A1), 14f)
                holder.itemView.findViewById<TextView>(R.id.tv_open)?.apply {
                    setOnClickListener(null)
                    isClickable = false
                }

            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_open)?.text = "不可开通"

                holder.itemView.findViewById<TextView>(R.id.tv_open)
                    ?.setTextColor(context.resources.getColor(R.color.color_BF_ffffff))
                holder.itemView.findViewById<TextView>(R.id.tv_open)?.background =
                    ShapeUtils.commonShape(context.resources.getColor(R.color.color_FF58595C), 14f)
                // Tell the user which membership level is required to buy
                holder.itemView.findViewById<TextView>(R.id.tv_open)?.setOnClickListener {
                    // The listener captures this item. It is attached only in the disabled branch
                    // and removed when the row later binds as buyable.
                    when (item.vipAstrict) {
                        // vipAstrict 3 and 2 name specific tiers; any other value, null included,
                        // falls through to the third message.
                        3 -> ToastUtils.normal("只有黄金会员才能购买")
                        2 -> ToastUtils.normal("只有钻石会员才能购买")
                        else -> ToastUtils.normal("只有王者会员才能购买")
                    }
                }
            }
        }

        // This theming runs after the state branch and never touches tv_open, so the button keeps
        // the colors chosen above. Any text color set here applies whether or not the view is
        // currently visible.
        if (item.propType == 1) {
            // Within propType 1, vipAstrict 3 and 2 each pick their own background and text color,
            // and every other value uses the third style. For example, vipAstrict 2 yields
            // bg_prop_mall_2 with color_FF536287 on all six text views.
            when (item.vipAstrict) {
                3 -> {
                    holder.itemView.findViewById<ConstraintLayout>(R.id.con_props)
                        ?.background = context.getDrawable(R.drawable.bg_prop_mall_1)
                    holder.itemView.findViewById<TextView>(R.id.tv_prop_name)
                        ?.setTextColor(context.resources.getColor(R.color.color_FF502E12))
                    holder.itemView.findViewById<TextView>(R.id.tv_desc)
                        ?.setTextColor(context.resources.getColor(R.color.color_FF502E12))
                    holder.itemView.findViewById<TextView>(R.id.tv_price)
                        ?.setTextColor(context.resources.getColor(R.color.color_FF502E12))
                    holder.itemView.findViewById<TextView>(R.id.tv_props_num)
                        ?.setTextColor(context.resources.getColor(R.color.color_FF502E12))
                    holder.itemView.findViewById<TextView>(R.id.tv_use_num)
                        ?.setTextColor(context.resources.getColor(R.color.color_FF502E12))
                    holder.itemView.findViewById<TextView>(R.id.tv_time)
                        ?.setTextColor(context.resources.getColor(R.color.color_FF502E12))
                }
                2 -> {
                    holder.itemView.findViewById<ConstraintLayout>(R.id.con_props)
                        ?.background = context.getDrawable(R.drawable.bg_prop_mall_2)
                    holder.itemView.findViewById<TextView>(R.id.tv_prop_name)
                        ?.setTextColor(context.resources.getColor(R.color.color_FF536287))
                    holder.itemView.findViewById<TextView>(R.id.tv_desc)
                        ?.setTextColor(context.resources.getColor(R.color.color_FF536287))
                    holder.itemView.findViewById<TextView>(R.id.tv_price)
                        ?.setTextColor(context.resources.getColor(R.color.color_FF536287))
                    holder.itemView.findViewById<TextView>(R.id.tv_props_num)
                        ?.setTextColor(context.resources.getColor(R.color.color_FF536287))
                    holder.itemView.findViewById<TextView>(R.id.tv_use_num)
                        ?.setTextColor(context.resources.getColor(R.color.color_FF536287))
                    holder.itemView.findViewById<TextView>(R.id.tv_time)
                        ?.setTextColor(context.resources.getColor(R.color.color_FF536287))

                }
                else -> {
                    holder.itemView.findViewById<ConstraintLayout>(R.id.con_props)
                        ?.background = context.getDrawable(R.drawable.bg_prop_mall_3)
                    holder.itemView.findViewById<TextView>(R.id.tv_prop_name)
                        ?.setTextColor(context.resources.getColor(R.color.color_FFE9D0A6))
                    holder.itemView.findViewById<TextView>(R.id.tv_desc)
                        ?.setTextColor(context.resources.getColor(R.color.color_FFE9D0A6))
                    holder.itemView.findViewById<TextView>(R.id.tv_price)
                        ?.setTextColor(context.resources.getColor(R.color.color_FFE9D0A6))
                    holder.itemView.findViewById<TextView>(R.id.tv_props_num)
                        ?.setTextColor(context.resources.getColor(R.color.color_FFE9D0A6))
                    holder.itemView.findViewById<TextView>(R.id.tv_use_num)
                        ?.setTextColor(context.resources.getColor(R.color.color_FFE9D0A6))
                    holder.itemView.findViewById<TextView>(R.id.tv_time)
                        ?.setTextColor(context.resources.getColor(R.color.color_FFE9D0A6))
                }
            }
        } else {
            // Every propType other than 1 uses one white-text style, whatever vipAstrict is.
            holder.itemView.findViewById<ConstraintLayout>(R.id.con_props)
                ?.background = context.getDrawable(R.drawable.bg_prop_mall_4)
            holder.itemView.findViewById<TextView>(R.id.tv_prop_name)
                ?.setTextColor(context.resources.getColor(com.apm.applog.R.color.white))
            holder.itemView.findViewById<TextView>(R.id.tv_desc)
                ?.setTextColor(context.resources.getColor(com.apm.applog.R.color.white))
            holder.itemView.findViewById<TextView>(R.id.tv_price)
                ?.setTextColor(context.resources.getColor(com.apm.applog.R.color.white))
            holder.itemView.findViewById<TextView>(R.id.tv_props_num)
                ?.setTextColor(context.resources.getColor(com.apm.applog.R.color.white))
            holder.itemView.findViewById<TextView>(R.id.tv_time)
                ?.setTextColor(context.resources.getColor(com.apm.applog.R.color.white))
            // This runs after both adapterType branches have made tv_use_num visible, so for these
            // props the usable or remaining count ends up hidden. Moving it above that branch
            // would let them show it again. Because it is hidden, tv_use_num gets no color in this
            // style.
            holder.itemView.findViewById<TextView>(R.id.tv_use_num)?.visibility = View.GONE
        }

    }
}
