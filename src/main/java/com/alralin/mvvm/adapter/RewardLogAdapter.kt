/*
 * Binds reward log entries into rows of the item_reward_log layout, one RewardLogModel per row,
 * through the BaseAdapter convert hook. For each item, convert asks getStatusDes for a label
 * chosen by classify. It then fills in the creation date, an arrival text chosen by state, and a
 * signed, colored amount chosen by type. mDec lazily builds a Dec whose function sets the bottom
 * of each rect it is given to dp_bottom.
 */
package com.alralin.mvvm.adapter

import android.graphics.Rect
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.RewardLogModel

import unnamed.getDp

class RewardLogAdapter(data: MutableList<RewardLogModel>?) :
    BaseAdapter<RewardLogModel>(R.layout.item_reward_log, data) {
    /**
     * Computed once per adapter by getDp(10), then read by Dec's function for every rect it
     * receives.
     */
    val dp_bottom = getDp(10)

    override fun convert(holder: BaseViewHolder?, item: RewardLogModel?) {
        // The base hook passes nullable values, and a null holder or item skips binding, so a
        // recycled view keeps the texts it showed before.
        if (null != holder && null != item) {
            holder.itemView.apply {
                val statusDes = getStatusDes(item)
                findViewById<TextView>(R.id.tv_cash_status).text = statusDes.text
                findViewById<TextView>(R.id.tv_cash_date).text = item.createTime
                // Only states 1 and 2 set tv_cash_user_name. Any other state leaves the view's
                // previous text, which on a recycled row belongs to an earlier item.
                when (item.state) {
                    1 -> findViewById<TextView>(R.id.tv_cash_user_name).text = "在途中"
                    2 -> findViewById<TextView>(R.id.tv_cash_user_name).text = "已到账"
                }
                // Type 1 prefixes "+" and uses color_00e083, while type 2 prefixes "-" and uses
                // color_f02828. Any other type leaves tv_money's text and color as last bound. For
                // example, type 2 with money formatted by DataUtils.formatNumber as X renders
                // "-X元".
                when (item.type) {
                    1 -> {
                        findViewById<TextView>(R.id.tv_money).text =
                            "+" + DataUtils.formatNumber(item.money) + "元"
                        findViewById<TextView>(R.id.tv_money)?.setTextColor(ColorUtils.getColor(R.color.color_00e083))
                    }

                    2 -> {
                        findViewById<TextView>(R.id.tv_money).text =
                            "-" + DataUtils.formatNumber(item.money) + "元"
                        findViewById<TextView>(R.id.tv_money)?.setTextColor(
                            ColorUtils.getColor(
                                R.color.color_f02828
                            )
                        )
                    }

                }
            }
        }
    }

    /**
     * Picks the label by exact match on classify. Each value from 0 through 44 has its own case,
     * and any other value falls to the same label as case 29. Only text is set, so color and des
     * keep their empty defaults.
     */
    private fun getStatusDes(item: RewardLogModel): StatusDes {
        val statusDes = StatusDes()
        when (item.classify) {
            0 -> statusDes.text = "分成剩余收入"
            1 -> statusDes.text = "任务直推收入"
            2 -> statusDes.text = "任务间推收入"
            3 -> statusDes.text = "一星达人分成"
            4 -> statusDes.text = "二星达人分成"
            5 -> statusDes.text = "提现失败"
            6 -> statusDes.text = "短剧直推充值"
            7 -> statusDes.text = "短剧间推充值"
            8 -> statusDes.text = "平台补贴"
            9 -> statusDes.text = "提现支出"
            10 -> statusDes.text = "提现直推"
            11 -> statusDes.text = "提现间推"
            12 -> statusDes.text = "充值直推"
            13 -> statusDes.text = "充值间推"
            14 -> statusDes.text = "充值直推"
            15 -> statusDes.text = "充值间推"
            16 -> statusDes.text = "快递直推"
            17 -> statusDes.text = "快递间推"
            18 -> statusDes.text = "充值吧直推"
            19 -> statusDes.text = "充值吧间推"
            20 -> statusDes.text = "电影票直推"
            21 -> statusDes.text = "电影票间推"
            22 -> statusDes.text = "退款-分成收回"
            23 -> statusDes.text = "积分抽奖"
            24 -> statusDes.text = "平台奖励"
            25 -> statusDes.text = "抖音推广直推奖励"
            26 -> statusDes.text = "抖音推广间推奖励"
            27 -> statusDes.text = "抖音推广提现支出"
            28 -> statusDes.text = "总代分红"
            29 -> statusDes.text = "推广分成"
            30 -> statusDes.text = "波哥用户app间推收益"
            31 -> statusDes.text = "抖音账单结算直推"
            32 -> statusDes.text = "抖音账单结算间推 "
            33 -> statusDes.text = "钜惠电影票直推分成 "
            34 -> statusDes.text = "钜惠电影票间推分成"
            35 -> statusDes.text = "点众视频号直推奖励"
            36 -> statusDes.text = "点众视频号间推奖励"
            37 -> statusDes.text = "快玩视频号直推"
            38 -> statusDes.text = "快玩视频号间推"
            39 -> statusDes.text = "映客短剧直推"
            40 -> statusDes.text = "映客短剧间推"
            41 -> statusDes.text = "抖音账单小说视频直推分成"
            42 -> statusDes.text = "抖音账单小说视频间推分成 "
            43 -> statusDes.text = "掌文直推 "
            44 -> statusDes.text = "掌文间推 "
            else -> statusDes.text = "推广分成"
        }
        return statusDes
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Only reads the count; no decoration is added here
        recyclerView.itemDecorationCount
    }

    /**
     * A fresh instance is built on every getStatusDes call, so no label state is shared between
     * rows.
     */
    inner class StatusDes {
        var text = ""
        var color = ""
        var des = ""
    }

    /**
     * Created on first access and then reused for the lifetime of this adapter.
     */
    val mDec by lazy {
        Dec()
    }

    /**
     * Hands BaseRecyclerViewDec an anonymous function of index and nullable Rect. The index is
     * ignored, so every item gets the same bottom of dp_bottom, and the safe call skips a null
     * rect.
     */
    inner class Dec : BaseRecyclerViewDec(fun(
        index: Int,
        rect: Rect?,
    ) {
        rect?.bottom = dp_bottom
    })

}
