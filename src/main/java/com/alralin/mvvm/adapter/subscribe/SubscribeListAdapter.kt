/*
 * Binds pre-sale playlet rows and picks one of three displays from item.schedule: waiting (1 and
 * 4), on sale (2) or ended (3). A waiting row less than 30 minutes from opening gets its own
 * CountDownTimer, which is kept in downTimerList and stored as the tag of its time TextView. On a
 * later rebind, convert reads that tag to cancel a recycled view's old timer, and releaseDownTimer
 * stops every timer still listed. When a timer finishes, it sets its item to schedule 2 and
 * requests a rebind, which switches the row to the on-sale display.
 */
package com.alralin.mvvm.adapter.subscribe

import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.PreparePlayletInfoModel
import com.alralin.mvvm.ui.subscribe.view.SubscribeItemView

import java.util.concurrent.TimeUnit

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class SubscribeListAdapter(data: MutableList<PreparePlayletInfoModel>?): BaseAdapter<PreparePlayletInfoModel>(R.layout.item_subscribe_list_v2, data) {

    /**
     * Holds every started timer that has not yet finished or been cancelled by a rebind, so
     * releaseDownTimer can reach them all.
     */
    var downTimerList : MutableList<CountDownTimer> = mutableListOf()

    var onClickJoinListener : ((PreparePlayletInfoModel) -> Unit)? = null

    override fun convert(helper: BaseViewHolder?, item: PreparePlayletInfoModel?) {

        val dataList = mDataList
        helper ?: return
        item ?: return
        // A rebound view stops the countdown it was showing, so it shows only its own row's.
        (helper.itemView.findViewById<TextView>(R.id.tv_wait_time)?.tag as? CountDownTimer)?.let {
            it.cancel()
            downTimerList.remove(it)
        }

        var image = helper.itemView.findViewById<ImageView>(R.id.iv_cover)
        var cover = item.cover
        // A null cover gives a false comparison and stays null; only a relative path gets the CDN
        // base prepended.
        if (cover?.startsWith("http") == false) {
            cover = LocalCacheUtil.getCdnUrl() + item.cover
        }
        ImageManager.getInstance()
            .loadImgWithRadiusAndCornerType(
                context,
                cover,
                image,
                6,
                RoundedCornersTransformation.CornerType.LEFT
            )

        helper.itemView.findViewById<TextView>(R.id.tv_playlet_name)?.apply {
            text = item.playletName
        }

        helper.itemView.findViewById<TextView>(R.id.tv_production)?.apply {
            text = "${item.production} 出品"
        }

        helper.itemView.findViewById<SubscribeItemView>(R.id.subscribe_item)?.apply {
            setTextData(item)
        }

        helper.itemView.findViewById<SubscribeItemView>(R.id.subscribe_item)?.apply {
            setImage(1)
            setText(1)
        }

        // A schedule outside 1 to 4 matches no branch, so a recycled view keeps the status,
        // visibility and texts it showed for its last item.
        when (item.schedule) {
            // 抢购排期
            1 -> {
                helper.itemView.findViewById<TextView>(R.id.tv_subscribe_status)?.apply {
                    text = "抢购排期"
                }

                helper.itemView.findViewById<ImageView>(R.id.iv_subscribe_status)?.apply {
                    setImageResource(R.drawable.subscribe_wait)
                }

                helper.itemView.findViewById<LinearLayout>(R.id.lin_wait)?.apply {
                    visibility = View.VISIBLE
                }

                helper.itemView.findViewById<RelativeLayout>(R.id.rl_booking_end)?.apply {
                    visibility = View.GONE
                }

                // surplusTime must be non-null here or the `!!` throws; a nonzero value under 30
                // minutes gets a live countdown, and anything else shows the fixed startTime.
                if (startCountDown(item.surplusTime!!)) {
                    helper.itemView.findViewById<TextView>(R.id.tv_wait_time_title)?.apply {
                        text = "即将开始"
                    }
                    // 倒计时
                    countDown(item.surplusTime ?: 0,
                        helper.itemView.findViewById<TextView>(R.id.tv_wait_time),
                        item)
                } else {
                    // With 3,600,000 ms left (an hour), no timer starts and tv_wait_time shows
                    // item.startTime instead.
                    helper.itemView.findViewById<TextView>(R.id.tv_wait_time_title)?.apply {
                        text = "开放时间"
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_wait_time)?.apply {
                        text = item.startTime
                    }
                }
            }

            // 排期结束
            2 -> {
                helper.itemView.findViewById<TextView>(R.id.tv_subscribe_status)?.apply {
                    text = "抢购中"
                }

                helper.itemView.findViewById<ImageView>(R.id.iv_subscribe_status)?.apply {
                    setImageResource(R.drawable.subscribeing)
                }

                helper.itemView.findViewById<LinearLayout>(R.id.lin_wait)?.apply {
                    visibility = View.GONE
                }

                helper.itemView.findViewById<RelativeLayout>(R.id.rl_booking_end)?.apply {
                    visibility = View.VISIBLE
                }

                helper.itemView.findViewById<TextView>(R.id.tv_sale_count)?.apply {
                    // Shows sold over total, for example "30/120".
                    text = "${item.soldNum}/${item.sellNum}"
                }

                // 百分比换算
                val progressStr =
                    ((item.soldNum!!.toFloat() / item.sellNum!!.toFloat())).toString()
                val format = "%.4f"
                // The progress is the sold/total ratio times 100; 30/120 gives 0.25, so 25.0,
                // shown as "25.00%".
                val progress = progressStr.format(format).toFloat() * 100

                helper.itemView.findViewById<TextView>(R.id.tv_progress)?.apply {
                    this.text = "${String.format("%.2f", progress)}%"
                }

                // Max is set before progress because ProgressBar clamps progress to the current
                // max, and a smaller max left over from a recycled row would cut it short.
                helper.itemView.findViewById<ProgressBar>(R.id.progress_bar)?.apply {
                    this.max = item.sellNum!!.toInt()
                }

                helper.itemView.findViewById<ProgressBar>(R.id.progress_bar)?.apply {
                    this.progress = item.soldNum!!.toInt()
                }
            }

            // 抢购下线
            3 -> {
                // An ended row uses the same counts and bar as an on-sale row; only the status
                // text and icon differ.
                helper.itemView.findViewById<TextView>(R.id.tv_subscribe_status)?.apply {
                    text = "已结束"
                }

                helper.itemView.findViewById<ImageView>(R.id.iv_subscribe_status)?.apply {
                    setImageResource(R.drawable.subscribe_end)
                }

                helper.itemView.findViewById<LinearLayout>(R.id.lin_wait)?.apply {
                    visibility = View.GONE
                }

                helper.itemView.findViewById<RelativeLayout>(R.id.rl_booking_end)?.apply {
                    visibility = View.VISIBLE
                }

                helper.itemView.findViewById<TextView>(R.id.tv_sale_count)?.apply {
                    text = "${item.soldNum}/${item.sellNum}"
                }

                // 百分比换算
                val progressStr =
                    ((item.soldNum!!.toFloat() / item.sellNum!!.toFloat())).toString()
                val format = "%.4f"
                val progress = progressStr.format(format).toFloat() * 100

                helper.itemView.findViewById<TextView>(R.id.tv_progress)?.apply {
                    text = "${String.format("%.2f", progress)}%"
                }

                helper.itemView.findViewById<ProgressBar>(R.id.progress_bar)?.apply {
                    this.max = item.sellNum!!.toInt()
                }

                helper.itemView.findViewById<ProgressBar>(R.id.progress_bar)?.apply {
                    this.progress = item.soldNum!!.toInt()
                }
            }

            // 即将开启
            4 -> {
                // Handled exactly like schedule 1, including the 30-minute countdown rule.
                helper.itemView.findViewById<TextView>(R.id.tv_subscribe_status)?.apply {
                    text = "抢购排期"
                }

                helper.itemView.findViewById<ImageView>(R.id.iv_subscribe_status)?.apply {
                    setImageResource(R.drawable.subscribe_wait)
                }

                helper.itemView.findViewById<LinearLayout>(R.id.lin_wait)?.apply {
                    visibility = View.VISIBLE
                }

                helper.itemView.findViewById<RelativeLayout>(R.id.rl_booking_end)?.apply {
                    visibility = View.GONE
                }

                if (startCountDown(item.surplusTime!!)) {
                    helper.itemView.findViewById<TextView>(R.id.tv_wait_time_title)?.apply {
                        text = "即将开始"
                    }
                    // 倒计时
                    countDown(item.surplusTime ?: 0,
                        helper.itemView.findViewById(R.id.tv_wait_time),
                        item)
                } else {
                    helper.itemView.findViewById<TextView>(R.id.tv_wait_time_title)?.apply {
                        text = "开放时间"
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_wait_time)?.apply {
                        text = item.startTime
                    }
                }
            }
        }

    }

    /**
     * Starts a one-second ticker that writes the remaining time into tv and, on finish, rebinds
     * the item as on sale; the timer is tracked both in downTimerList and in tv's tag.
     */
    private fun countDown(countdown: Long, tv: TextView?, item: PreparePlayletInfoModel) {
        val downTimer = object : CountDownTimer(countdown, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Minutes and seconds are taken modulo 60 after converting the whole span; 605,000
                // ms gives 0 hours, 10 minutes, 5 seconds, so "00:10:05".
                val hour = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60
                val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
                tv?.apply {
                    text = "剩余 " + String.format(
                        "%02d:%02d:%02d",
                        hour,
                        minutes,
                        seconds
                    )
                }
            }

            // When time runs out the row switches to on sale (state 2) and is rebound wherever the
            // item stands in the list now.
            override fun onFinish() {
                // 倒计时完成
                downTimerList?.remove(this)
                // This changes the shared model, so the rebind takes the on-sale branch.
                item.schedule = 2
                // The position is looked up again because the item may have moved; an index of -1
                // means it has left the list and nothing is refreshed, and headers shift adapter
                // positions by headerLayoutCount.
                val index = data.indexOf(item)
                if (index >= 0) notifyItemChanged(index + headerLayoutCount)
            }
        }

        downTimer.start()
        // Registering the timer lets releaseDownTimer cancel it, and the tag lets the next convert
        // of this view find and cancel it.
        downTimerList?.add(downTimer)
        tv?.tag = downTimer
    }

    /**
     * Cancels every timer still registered so none keeps writing into views, then empties the
     * list.
     */
    fun releaseDownTimer() {
        downTimerList?.apply {
            forEach {
                it.cancel()
            }
        }

        downTimerList?.clear()
    }

    /**
     * 倒计时毫秒数判断
     */
    private fun startCountDown(countdown : Long?): Boolean {
        // Zero means no countdown, so it returns false straight away.
        if (countdown != 0L) {
            // The threshold is 30 minutes in milliseconds (1,800,000): 600,000 returns true and
            // 3,600,000 returns false.
            if (countdown!! < (1000 * 60 * 30)) {
                return true
            }
        }
        return false
    }
}
