/*
 * Binds perk entries into list rows. Each row shows a cover image, a title chosen by perkType, a
 * date range, a phase label and a status area that depends on the entry's state and time window.
 * convert fills the fixed parts and hands the status area to showPerkInfo2, which may start a
 * per-row countdown through startWaitTimer. Timers are stored in waitTimers, keyed by row view, so
 * rebinding that view stops its old timer and detaching from the RecyclerView stops them all.
 * Clicks and countdown completion reach the host through nullable lambda properties, and an inner
 * decoration adds bottom spacing under each row.
 */
package com.alralin.mvvm.adapter.my

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DateUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.NumToChineseNumUtil
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R
import com.alralin.countdown.CustomCountDownTimer
import com.alralin.mvvm.model.response.PlayletPerkInfoModel

import unnamed.getDp

class PlayletPerkAdapter(data: MutableList<PlayletPerkInfoModel>?) : BaseAdapter<PlayletPerkInfoModel>(R.layout.item_playlet_perk, data) {

    /**
     * convert reads this for every row, so set it before the rows are bound. 1 picks one title and
     * any other value picks the other. Changing it later does not rebind rows that are already
     * shown.
     */
    var perkType: Int = 1//1：碎片活动补贴，其他：大鳄活动补贴
    /**
     * Null helper or item makes it return without touching the row. The click listeners are set
     * again on every bind, so each lambda captures the item currently shown in that row.
     */
    override fun convert(helper: BaseViewHolder?, item: PlayletPerkInfoModel?) {
        if (helper == null || item == null )return
        // A cover that does not start with "http" gets LocalCacheUtil.cdnUrl put in front of it. A
        // null cover makes the safe call yield null, which is not false, so null is passed on
        // unchanged. The image is drawn with corner radius 8.
        ImageManager.getInstance().loadImgWithRadius(context, if (item.cover?.startsWith("http") == false) {LocalCacheUtil.cdnUrl + item.cover} else {item.cover}, helper.itemView.findViewById<SimpleDraweeView>(R.id.iv_cover), 8)
        if (perkType == 1) {
            helper.itemView.findViewById<TextView>(R.id.tv_playlet_name)?.text="碎片活动补贴"
        } else {
            helper.itemView.findViewById<TextView>(R.id.tv_playlet_name)?.text="大鳄活动补贴"
        }
        helper.itemView.findViewById<TextView>(R.id.tv_buy_deadline)?.text="${DateUtil.getDateYmdFromDatetime(item.startDate)}-${DateUtil.getDateYmdFromDatetime(item.endDate)}"
        // A null number falls back to 1, so the label still reads as a phase instead of showing
        // null.
        helper.itemView.findViewById<TextView>(R.id.tv_perk_phase)?.text="第${NumToChineseNumUtil.int2chineseNum(item.number ?: 1)}期"
        showPerkInfo2(helper.itemView,item)
        // isFastDoubleClick drops a repeated tap on the same view. A null listener makes the tap a
        // no-op.
        helper.itemView.findViewById<TextView>(R.id.tv_check_money)?.setOnClickListener { it ->
            if(DoubleCLickUtils.isFastDoubleClick(it)){
                return@setOnClickListener
            }
            onClickMoneyyListener?.invoke(item)
        }
        helper.itemView.findViewById<LinearLayout>(R.id.layout_check_coin)?.setOnClickListener { it ->
            if(DoubleCLickUtils.isFastDoubleClick(it)){
                return@setOnClickListener
            }
            onClickCoinListener?.invoke(item)
        }
    }

    /**
     * Stops and unregisters any timer left on this view, since a reused row may still be counting
     * down for an earlier item. It then hides the deadline and check layouts, so each branch below
     * starts from the same hidden state.
     */
    private fun showPerkInfo2(itemView: View?, item: PlayletPerkInfoModel) {
        itemView?.let { waitTimers.remove(it)?.stop() }
        itemView?.findViewById<LinearLayout>(R.id.layout_deadline)?.visibility = View.GONE
        itemView?.findViewById<LinearLayout>(R.id.layout_perk_check)?.visibility = View.GONE
        // Any state other than 1, including null, shows a fixed status text and never starts a
        // timer.
        if (item.state != 1) {
            itemView?.findViewById<LinearLayout>(R.id.layout_perk_check)?.visibility = View.GONE
            itemView?.findViewById<TextView>(R.id.tv_reward_status)?.visibility = View.VISIBLE
            itemView?.findViewById<TextView>(R.id.tv_reward_status)?.text="已领取"
            itemView?.findViewById<TextView>(R.id.tv_reward_status)?.setTextColor(ColorUtils.getColor(R.color.color_50p_ffffff))
        } else {
            //获取当前时间戳，如果大于或等于活动结束时间，则活动标为已结束
            val startTime = DateUtil.getLongTimeFromStringDateTime(item.startDate)
            val endTime = DateUtil.getLongTimeFromStringDateTime(item.endDate)
            val currentTime = DateUtil.getNowCurrentMillis()
            // Before the start time, the deadline layout with the countdown is shown. The early
            // return skips the type-based action links, so an entry that has not started has no
            // buttons.
            if(currentTime < startTime){
                //还没到活动开始时间
                itemView?.findViewById<LinearLayout>(R.id.layout_perk_check)?.visibility = View.GONE
                itemView?.findViewById<TextView>(R.id.tv_reward_status)?.text="即将开始"
                itemView?.findViewById<TextView>(R.id.tv_reward_status)?.setTextColor(ColorUtils.getColor(R.color.color_c0fa50))
                itemView?.findViewById<LinearLayout>(R.id.layout_deadline)?.visibility = View.VISIBLE
                startWaitTimer(itemView,item)
                return
            }else if(!item.endDate.isNullOrEmpty() && currentTime >= endTime ){
                //活动结束
                itemView?.findViewById<LinearLayout>(R.id.layout_perk_check)?.visibility = View.GONE
                // This branch runs only when endDate is non-empty. With an empty endDate the row
                // falls through to the pending status, whatever endTime was parsed to.
                itemView?.findViewById<TextView>(R.id.tv_reward_status)?.text="已结束"
                itemView?.findViewById<TextView>(R.id.tv_reward_status)?.setTextColor(ColorUtils.getColor(R.color.color_50p_ffffff))
                return
            }else{
                itemView?.findViewById<TextView>(R.id.tv_reward_status)?.text="待领取"
                itemView?.findViewById<TextView>(R.id.tv_reward_status)?.setTextColor(ColorUtils.getColor(R.color.color_0dfcd2))
            }
            // The three action views are hidden first and then re-shown per type. A type other
            // than 1, 2 or 3 leaves only the status text visible.
            itemView?.findViewById<LinearLayout>(R.id.layout_perk_check)?.visibility = View.VISIBLE
            itemView?.findViewById<TextView>(R.id.tv_check_money)?.visibility = View.GONE
            itemView?.findViewById<LinearLayout>(R.id.layout_check_coin)?.visibility = View.GONE
            itemView?.findViewById<TextView>(R.id.tv_ratio_money)?.visibility = View.GONE
            itemView?.findViewById<TextView>(R.id.tv_reward_status)?.visibility = View.VISIBLE
            when (item.type) {
                1 -> {
                    //当前只有分补链接
                    itemView?.findViewById<TextView>(R.id.tv_check_money)?.visibility = View.VISIBLE
                }
                2 -> {
                    //当前只有分金链接
                    itemView?.findViewById<LinearLayout>(R.id.layout_check_coin)?.visibility = View.VISIBLE
                }
                3 -> {
                    //当前提供分补贴和分金链接，可对比
                    itemView?.findViewById<TextView>(R.id.tv_check_money)?.visibility = View.VISIBLE
                    itemView?.findViewById<LinearLayout>(R.id.layout_check_coin)?.visibility = View.VISIBLE
                    itemView?.findViewById<TextView>(R.id.tv_ratio_money)?.visibility = View.VISIBLE
                    //金币按100:1折算后与红包金额(balanceMoney + freezeMoney)对比
                    val freezeMoney = (DataUtils.formatNumber(item.balanceMoney).toDoubleOrNull()?:0.0) + (DataUtils.formatNumber(item.freezeMoney).toDoubleOrNull()?:0.0)
                    val coin = (DataUtils.formatNumber(item.coin).toDoubleOrNull()?:0.0)/100
                    // Gives the percent by which the coin value exceeds the money total. For
                    // example, coin 1500 becomes 15.0, and with a total of 10.0 the result is (15
                    // − 10) / 10 × 100 = 50. A coin value below the total gives a negative
                    // percent.
                    var equivalent = ((coin-freezeMoney)/freezeMoney)*100
                    itemView?.findViewById<TextView>(R.id.tv_ratio_money)?.text="预估价值比红包多" + DataUtils.decimalFormat010(equivalent) +"%"
                    // When both values are zero, 0/0 gives NaN, so the text is rewritten with 0.0.
                    if(coin == 0.0 && freezeMoney == 0.0){
                        itemView?.findViewById<TextView>(R.id.tv_ratio_money)?.text="预估价值比红包多" + DataUtils.decimalFormat010(0.0) +"%"
                    }

                }

            }
        }
    }

    /**
     * Holds the duration in ms of the most recently started countdown. Every call to
     * startWaitTimer overwrites it.
     */
    private var waitResultCountDownTime = 1000L
    /**
     * Points only at the latest timer. The per-row timers that get stopped live in waitTimers.
     */
    private var waitResultCountDownTimer:CustomCountDownTimer? = null
    /**
     * Each key is a row view, so each view holds at most one timer in the map. An entry is removed
     * when its view is rebound and all entries are cleared on detach.
     */
    private val waitTimers = HashMap<View, CustomCountDownTimer>()
    private var endDateTime = "2024-03-29 00:00:00"

    /**
     * The duration is the start time minus the current time, and the timer ticks every 1000 ms.
     * For example, a start 90 s away gives a 90000 ms timer. A negative duration, possible if the
     * start passed after showPerkInfo2 checked it, returns without creating a timer.
     */
    private fun startWaitTimer(itemView: View?, item:PlayletPerkInfoModel) {
        val startTime = DateUtil.getLongTimeFromStringDateTime(item.startDate)
        val endTime = DateUtil.getLongTimeFromStringDateTime(item.endDate)
        // 使用当前时间和目标时间计算倒计时时间
        val currentTime = System.currentTimeMillis()
        waitResultCountDownTime = startTime - currentTime  // 倒计时时长，单位为毫秒
        if(waitResultCountDownTime < 0) return
        // Each call replaces the reference in waitResultCountDownTimer. The timer is also kept per
        // row, so the next bind of that row cancels it before its views are reused.
        waitResultCountDownTimer = object : CustomCountDownTimer(waitResultCountDownTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Elements 0, 1 and 2 of the returned array fill the hour, minute and second
                // views. A null result sets all three texts to null.
                val result = DateUtil.getCountTimeTextArray(millisUntilFinished,false)
                itemView?.findViewById<TextView>(R.id.tv_hour_count)?.text = result?.get(0)
                itemView?.findViewById<TextView>(R.id.tv_minute_count)?.text = result?.get(1)
                itemView?.findViewById<TextView>(R.id.tv_second_count)?.text = result?.get(2)
            }

            override fun onFinish() {
                // Only the listener is notified. The row is not rebound here, so any refresh of
                // the status is up to the host.
                onCountDownTimerFinishListener?.invoke(item)
            }
        }
        waitResultCountDownTimer?.start()
        // Registering the timer under the row view lets the next showPerkInfo2 call on that view,
        // or a detach, stop it.
        if (itemView != null) waitResultCountDownTimer?.let { waitTimers[itemView] = it }
    }

    private fun showPerkInfo(itemView: View?, item: PlayletPerkInfoModel) {
        val balanceMoney = DataUtils.formatNumber(item.balanceMoney) // 红包金额
        val freezeMoney = DataUtils.formatNumber(item.freezeMoney) // 红包金额
        val perkMoneyCount = (balanceMoney.toDoubleOrNull()?:0.0)+(freezeMoney.toDoubleOrNull()?:0.0)
        itemView?.findViewById<TextView>(R.id.tv_perk_money_desc)?.text = "分补贴红包：补贴红包${perkMoneyCount.toInt()}元起"
        itemView?.findViewById<TextView>(R.id.tv_perk_coin_desc)?.text = "分金币积分：${DataUtils.formatNumber(item.coin)}金币积分起"
        itemView?.findViewById<TextView>(R.id.tv_perk_money_desc)?.visibility = View.GONE
        itemView?.findViewById<TextView>(R.id.tv_perk_coin_desc)?.visibility = View.GONE
        itemView?.findViewById<TextView>(R.id.tv_perk_money_desc)?.setTextColor(ColorUtils.getColor(R.color.color_50p_ffffff))
        itemView?.findViewById<TextView>(R.id.tv_perk_coin_desc)?.setTextColor(ColorUtils.getColor(R.color.color_50p_ffffff))
        TextUtil.setTextViewUncheckLine(itemView?.findViewById<TextView>(R.id.tv_perk_money_desc))
        TextUtil.setTextViewUncheckLine(itemView?.findViewById<TextView>(R.id.tv_perk_coin_desc))
        if(item.state != 1){
            //已选中
            itemView?.findViewById<LinearLayout>(R.id.layout_perk_check)?.visibility = View.GONE
            itemView?.findViewById<LinearLayout>(R.id.layout_perk_confrim)?.visibility = View.VISIBLE
            when(item.type){
                1 -> {
                    //当前只有分补链接
                    itemView?.findViewById<TextView>(R.id.tv_perk_money_desc)?.visibility = View.VISIBLE
                }
                2 -> {
                    //当前只有分金链接
                    itemView?.findViewById<TextView>(R.id.tv_perk_coin_desc)?.visibility = View.VISIBLE
                }
                3 -> {
                    //当前提供分补贴和分金链接，可对比
                    itemView?.findViewById<TextView>(R.id.tv_perk_money_desc)?.visibility = View.VISIBLE
                    itemView?.findViewById<TextView>(R.id.tv_perk_coin_desc)?.visibility = View.VISIBLE
                }

            }

            if(item.stateType == 1){
                itemView?.findViewById<TextView>(R.id.tv_perk_check)?.text="您在${item.updateTime}选择了分补贴红包"
                itemView?.findViewById<TextView>(R.id.tv_perk_money_desc)?.setTextColor(ColorUtils.getColor(R.color.white))
                TextUtil.setTextViewMiddleLine(itemView?.findViewById<TextView>(R.id.tv_perk_coin_desc))
            }else{
                itemView?.findViewById<TextView>(R.id.tv_perk_check)?.text="您在${item.updateTime}选择了分金币积分"
                itemView?.findViewById<TextView>(R.id.tv_perk_coin_desc)?.setTextColor(ColorUtils.getColor(R.color.white))
                TextUtil.setTextViewMiddleLine(itemView?.findViewById<TextView>(R.id.tv_perk_money_desc))
            }
        }else{
            itemView?.findViewById<LinearLayout>(R.id.layout_perk_check)?.visibility = View.VISIBLE

            itemView?.findViewById<TextView>(R.id.tv_check_money)?.visibility = View.GONE
            itemView?.findViewById<TextView>(R.id.tv_check_coin)?.visibility = View.GONE
            itemView?.findViewById<LinearLayout>(R.id.layout_perk_confrim)?.visibility = View.GONE
            when(item.type){
                1 -> {
                    //当前只有分补链接
                    itemView?.findViewById<TextView>(R.id.tv_perk_money_desc)?.visibility = View.VISIBLE
                    itemView?.findViewById<TextView>(R.id.tv_check_money)?.visibility = View.VISIBLE
                }
                2 -> {
                    //当前只有分金链接
                    itemView?.findViewById<TextView>(R.id.tv_perk_coin_desc)?.visibility = View.VISIBLE
                    itemView?.findViewById<TextView>(R.id.tv_check_coin)?.visibility = View.VISIBLE
                }
                3 -> {
                    //当前提供分补贴和分金链接，可对比
                    itemView?.findViewById<TextView>(R.id.tv_perk_money_desc)?.visibility = View.VISIBLE
                    itemView?.findViewById<TextView>(R.id.tv_perk_coin_desc)?.visibility = View.VISIBLE
                    itemView?.findViewById<TextView>(R.id.tv_check_money)?.visibility = View.VISIBLE
                    itemView?.findViewById<TextView>(R.id.tv_check_coin)?.visibility = View.VISIBLE
                }

            }
        }
    }

    private fun getNumberText(number: Int?): String {
        if((number?:0) > 20){
            return "二十+"
        }
        return when (number) {
            1 -> "一"
            2 -> "二"
            3 -> "三"
            4 -> "四"
            5 -> "五"
            6 -> "六"
            7 -> "七"
            8 -> "八"
            9 -> "九"
            10 -> "十"
            11 -> "十一"
            12 -> "十二"
            13 -> "十三"
            14 -> "十四"
            15 -> "十五"
            16 -> "十六"
            17 -> "十七"
            18 -> "十八"
            19 -> "十九"
            20 -> "二十"
            else -> "一"
        }
    }
    /**
     * The row at the last data position gets a 90 dp bottom gap and every other row gets dpBottom.
     * data.size is read each time the offsets are computed, so the gap moves with the list.
     */
    inner class Dec : BaseRecyclerViewDec({ pos, rect ->
        rect?.run {
            if(pos == data.size - 1){
                bottom = 90.getDp()
            }else{
                bottom = dpBottom
            }
        }
    })

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The decoration is added only when the RecyclerView has none, so attaching again does not
        // stack a second copy. It is also skipped if some other decoration is already present.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Stops every running countdown and empties the map, so no tick or finish callback runs
        // for rows of a detached list.
        waitTimers.values.forEach { it.stop() }
        waitTimers.clear()
    }

    val dpBottom = 12.getDp()
    val dpRight = 10.getDp()
    /**
     * A single shared instance, created on first use, so every attach works with the same
     * decoration object.
     */
    val mDec: Dec by lazy { Dec() }
    /**
     * Returning the position gives every row its own view type, so the RecyclerView never reuses
     * one position's views for another. Timers still need waitTimers for rebinds of the same
     * position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    /**
     * Called with the bound item from the coin layout's click handler. When it is null, the tap
     * does nothing.
     */
    var onClickCoinListener: ((PlayletPerkInfoModel) -> Unit)? = null
    var onClickMoneyyListener: ((PlayletPerkInfoModel) -> Unit)? = null
    /**
     * Called with the item when its pre-start countdown reaches zero.
     */
    var onCountDownTimerFinishListener: ((PlayletPerkInfoModel) -> Unit)? = null

}
