/*
 * Fills a RecyclerView list of welfare tasks, one item_my_welfare_task row each, and sends taps on
 * a row's confirm button to callbacks chosen by the task's numeric type. convert sets the cover,
 * title, reward, description and button. Types 4 and 6 get extra completion styling, and type 4
 * shows a per-day sign-in reward picked by getSignInCoinText. Taps are throttled by
 * DoubleCLickUtils. If no user is logged in, a tap posts a LoginEvent on Bus and no callback is
 * invoked. setCheckedPosition stores a position and rebinds every row.
 */
package com.alralin.mvvm.adapter.my

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.model.response.WelfareTaskModel

import unnamed.getDp

class WelfareTaskAdapter(data: MutableList<WelfareTaskModel>?) :
    BaseAdapter<WelfareTaskModel>(R.layout.item_my_welfare_task, data) {

    /**
     * Starts at the first row and changes only through setCheckedPosition.
     */
    private var checkedPosition = 0

    /**
     * Both hold the result of getDp(10). Dec applies dpRight as the right offset of each row.
     */
    val dpBottom = getDp(10)
    val dpRight = getDp(10)

    /**
     * Called for type 6 rows. Like the callbacks below, leaving it null makes that tap do nothing.
     */
    var onClickSignInNotice: ((WelfareTaskModel) -> Unit)? = null

    /**
     * setTaskListener maps types to callbacks: 1 invite, 2 identity card, 3 tycoon card, 4
     * sign-in, 5 ad, 7 look playlet, 8 buy playlet.
     */
    var onClickSignIn: ((WelfareTaskModel) -> Unit)? = null
    var onClickInvite: ((WelfareTaskModel) -> Unit)? = null
    var onClickInviteBuyIdentityCard: ((WelfareTaskModel) -> Unit)? = null
    var onClickInviteBuyTycoonCard: ((WelfareTaskModel) -> Unit)? = null
    var onClickLookAd: ((WelfareTaskModel) -> Unit)? = null
    var onClickLookPlaylet: ((WelfareTaskModel) -> Unit)? = null
    var onClickBuyPlaylet: ((WelfareTaskModel) -> Unit)? = null

    /**
     * Each position gets its own view type, so a holder is only ever rebound at the position it
     * was made for. This stops state set in one bind, such as a completed type 6 button, from
     * showing up on another row.
     */
    override fun getDefItemViewType(position: Int) = position

    override fun convert(holder: BaseViewHolder?, item: WelfareTaskModel?) {
        holder?.let {
            item?.let {

                var icon = item.icon
                // Only a non-null icon that lacks an "http" prefix gets the CDN prefix, so
                // "a/b.png" becomes getCdnUrl() + "a/b.png". A null icon is passed on unchanged.
                if (icon?.startsWith("http") == false) {
                    icon = LocalCacheUtil.getCdnUrl() + item.icon
                }
                ImageManager.getInstance()
                    .load(icon, holder.itemView.findViewById(R.id.iv_cover))

                holder.itemView.findViewById<TextView>(R.id.tv_title)?.text = item.taskName

                // A null or empty reward hides both the amount and the coin image. Otherwise both
                // are shown.
                if (!TextUtils.isEmpty(item.rewardYlbNum)) {
                    holder.itemView.findViewById<TextView>(R.id.tv_money)?.text = item.rewardYlbNum
                    holder.itemView.findViewById<ImageView>(R.id.iv_gold)?.visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tv_money)?.visibility =
                        View.VISIBLE
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tv_money)?.visibility = View.GONE
                    holder.itemView.findViewById<ImageView>(R.id.iv_gold)?.visibility = View.GONE
                }

                holder.itemView.findViewById<TextView>(R.id.tv_desc)?.text = item.describes

                // Sets the default label and colour, which the type 4 and 6 branches below may
                // override.
                holder.itemView.findViewById<TextView>(R.id.tv_confirm)?.text =
                    getTypeText(item.type)
                holder.itemView.findViewById<TextView>(R.id.tv_confirm)?.setTextColor(
                    ColorUtils.getColor(
                        R.color.color_BF_ffffff
                    )
                )
                when (item.type) {
                    1 -> {
                        holder.itemView.findViewById<TextView>(R.id.tv_money)?.text =
                            "${item.rewardYlbNum}"
                    }
                    // For type 4, the button reflects isComplete == 1. The old background is
                    // cleared before the new drawable resource is set. The money text is then
                    // replaced by the sign-in reward, but its visibility still follows the check
                    // on rewardYlbNum above.
                    4 -> {
                        if (item.isComplete == 1) {
                            holder.itemView.findViewById<TextView>(R.id.tv_confirm)?.text = "已完成"
                            holder.itemView.findViewById<TextView>(R.id.tv_confirm)?.setTextColor(ColorUtils.getColor(R.color.color_E6_ffffff))
                            holder.itemView.findViewById<TextView>(R.id.tv_confirm)
                                ?.setBackgroundDrawable(null)
                            holder.itemView.findViewById<TextView>(R.id.tv_confirm)
                                ?.setBackgroundResource(R.drawable.shape_task_complete_button)
                        } else {
                            holder.itemView.findViewById<TextView>(R.id.tv_confirm)?.text = "去完成"
                            holder.itemView.findViewById<TextView>(R.id.tv_confirm)?.setTextColor(ColorUtils.getColor(R.color.color_BF_ffffff))
                            holder.itemView.findViewById<TextView>(R.id.tv_confirm)
                                ?.setBackgroundDrawable(null)
                            holder.itemView.findViewById<TextView>(R.id.tv_confirm)
                                ?.setBackgroundResource(R.drawable.shape_task_button)
                        }
                        holder.itemView.findViewById<TextView>(R.id.tv_money)?.text =
                            getSignInCoinText(item)
                    }
                    // Type 6 restyles the button only when it is complete. Otherwise it keeps the
                    // defaults set above.
                    6 -> {
                        if (item.isComplete == 1) {
                            holder.itemView.findViewById<TextView>(R.id.tv_confirm)?.text = "已设置"
                            holder.itemView.findViewById<TextView>(R.id.tv_confirm)?.setTextColor(ColorUtils.getColor(R.color.color_E6_ffffff))
                            holder.itemView.findViewById<TextView>(R.id.tv_confirm)
                                ?.setBackgroundDrawable(null)
                            holder.itemView.findViewById<TextView>(R.id.tv_confirm)
                                ?.setBackgroundResource(R.drawable.shape_task_complete_button)
                        }
                    }
                    else -> {}
                }

                // The listener is set again on every bind, so it always captures the item last
                // bound to this row.
                holder.itemView.findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener { view ->
                    if (!DoubleCLickUtils.isFastDoubleClick(view)) {
                        // A logged-out user gets a LoginEvent(false) instead of the task action.
                        if (UserInfoUtil.isNotLogin()) {
                            Bus.getInstance().sendEvent(LoginEvent(false))
                        } else {
                            setTaskListener(item)
                        }
                    }
                }
            }
        }
    }

    // Coin text for the sign-in task; the day shown depends on whether today is already signed
    private fun getSignInCoinText(item: WelfareTaskModel): String {
        // oneDay is the fallback for any signInDay value that no branch below matches, including
        // null.
        var sign = "${item.oneDay}"
        // When today is already signed, signInDay counts today, so day N shows the Nth reward. For
        // example, signInDay 3 shows threeDay.
        if(item.isComplete == 1){
            when (item.signInDay) {
                1 -> {
                    sign = "${item.oneDay}"
                }
                2 -> {
                    sign = "${item.twoDay}"
                }
                3 -> {
                    sign = "${item.threeDay}"
                }
                4 -> {
                    sign = "${item.fourDay}"
                }
                5 -> {
                    sign = "${item.fiveDay}"
                }
                6 -> {
                    sign = "${item.sixDay}"
                }
                7 -> {
                    sign = "${item.sevenDay}"
                }
            }
        }else{
            // When today is not yet signed, the next day's reward is shown. For example, signInDay
            // 3 shows fourDay, and 7 wraps back to oneDay.
            when (item.signInDay) {
                0 -> {
                    sign = "${item.oneDay}"
                }
                1 -> {
                    sign = "${item.twoDay}"
                }
                2 -> {
                    sign = "${item.threeDay}"
                }
                3 -> {
                    sign = "${item.fourDay}"
                }
                4 -> {
                    sign = "${item.fiveDay}"
                }
                5 -> {
                    sign = "${item.sixDay}"
                }
                6 -> {
                    sign = "${item.sevenDay}"
                }
                7 -> {
                    sign = "${item.oneDay}"
                }
            }
        }
        return sign
    }

    /**
     * Dispatches on type. Null or unlisted types, and callbacks that are unset, do nothing.
     */
    private fun setTaskListener(item: WelfareTaskModel) {
        when (item.type) {
            1 -> {
                onClickInvite?.invoke(item)
            }

            3 -> {
                onClickInviteBuyTycoonCard?.invoke(item)
            }

            2 -> {
                onClickInviteBuyIdentityCard?.invoke(item)
            }

            5 -> {
                onClickLookAd?.invoke(item)
            }

            7 -> {
                onClickLookPlaylet?.invoke(item)
            }

            8 -> {
                onClickBuyPlaylet?.invoke(item)
            }
            4 -> {
                onClickSignIn?.invoke(item)
            }
            6 -> {
                onClickSignInNotice?.invoke(item)
            }
            else -> {}
        }
    }

    /**
     * Notifying the whole range rebinds every row, not just the old and new positions.
     */
    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        notifyItemRangeChanged(0, itemCount)
    }

    /**
     * Built on first access, and that one instance is then kept for the adapter's lifetime.
     */
    val mDec by lazy {
        Dec()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    /**
     * Every branch, including null and any other type, returns the same label. The button text
     * only differs where convert overrides it for types 4 and 6.
     */
    private fun getTypeText(type: Int?): String {
        return when (type) {
            1 -> "去完成"
            4 -> "去完成"
            5 -> "去完成"
            7 -> "去完成"
            else -> "去完成"
        }
    }

    /**
     * The lambda sets only the right edge of the given rect to dpRight, whatever the position. The
     * other edges are left as they were.
     */
    inner class Dec :BaseRecyclerViewDec({ position, rect  ->
        rect?.right = dpRight
    })
}
