/*
 * Shows a circular progress toward a timed reward, plus a claim label. startWaitTimer builds a
 * countdown from the stored remaining wait. Each tick disables the reward area, hides the label,
 * advances the bar and saves the remaining time. On finish, the stored time goes back to the
 * default and the area becomes clickable again. A click restarts the same timer at the full
 * default length and then notifies onClickRewardListener.
 */
package com.alralin.mvvm.ui.playlet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.belretix.ylde.R
import com.alralin.countdown.CustomCountDownTimer
import com.alralin.view.CircleProgressBar

/**
 *  @description: 观看短剧视频奖励view
 */
class WatchVideoRewardView : LinearLayout {

    /**
     * This stays null until startWaitTimer creates it, so clicks and the reset, pause and stop
     * methods do nothing before then.
     */
    private var waitLookCountDownTimer: CustomCountDownTimer? = null
    private var rootView: View? = null
    private var layoutRewardView: ConstraintLayout? = null
    private var rewardProgress: CircleProgressBar? = null
    private var tvRewardCoin: TextView? = null
    var onClickRewardListener: (()->Unit)? = null

    /**
     * The remaining wait is read from storage when the view is built and is refreshed only in
     * onFinish.
     */
    private var waitLookLongTime: Long = UserInfoUtil.getWaitLookTime()

    /**
     * The full duration serves as the progress maximum and as the length of each timer restarted
     * by a click.
     */
    private var maxWaitLongTime: Long = UserInfoUtil.getDefaultWaitLookTime()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        rootView = LayoutInflater.from(context).inflate(
            R.layout.layout_watch_video_reward_con_view,
            this,
            false
        )

        addView(rootView)
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        layoutRewardView = rootView?.findViewById(R.id.layout_reward)
        rewardProgress= rootView?.findViewById(R.id.progress)
        tvRewardCoin = rootView?.findViewById(R.id.tvLingQu)
    }

    private fun initListener() {
        layoutRewardView?.setOnClickListener {
            // Returns early when DoubleCLickUtils reports a fast repeat click.
            if(DoubleCLickUtils.isFastDoubleClick(it))return@setOnClickListener
            //开始倒计时
            waitLookCountDownTimer?.setCountDownTime(maxWaitLongTime)
            waitLookCountDownTimer?.start()
            onClickRewardListener?.invoke()
        }
    }


    /**
     * 0就返回
     * 带进度的倒计时，配合WatchVideoRewardView的时间展示进度条、可领取方式等
     */
    fun startWaitTimer() {
        LogUtil.e("请求倒计时==$waitLookLongTime")
        // A stored wait under 1 ms creates no timer, leaving the reward area as the layout defined
        // it.
        if (waitLookLongTime < 1) {
            return
        }
        waitLookCountDownTimer = object : CustomCountDownTimer(waitLookLongTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                layoutRewardView?.isEnabled = false
                tvRewardCoin?.visibility = View.GONE
                // Progress is elapsed time against the full duration: with max 60000 and 45000
                // remaining the bar shows 15000 of 60000. A stored wait shorter than max therefore
                // starts the bar partway.
                val l = maxWaitLongTime - millisUntilFinished
                // With under one second left, the bar is drawn full.
                if (millisUntilFinished<1000) {
                    rewardProgress?.setmProgress(maxWaitLongTime,maxWaitLongTime)
                }else {
                    rewardProgress?.setmProgress(l,maxWaitLongTime)
                }
                // Saving on each tick lets a later view resume from this remaining time.
                UserInfoUtil.setWaitLookTime(millisUntilFinished)
            }


            override fun onFinish() {
                // Resetting both the field and storage means the next startWaitTimer call, or a
                // new view, starts from the full default wait.
                waitLookLongTime = UserInfoUtil.getDefaultWaitLookTime()
                UserInfoUtil.setWaitLookTime(waitLookLongTime)
                layoutRewardView?.isEnabled = true
                tvRewardCoin?.visibility = View.VISIBLE
            }
        }
        waitLookCountDownTimer?.start()
    }


    /**
     * 重置时间进度
     */
    fun resetTimer() {
        waitLookCountDownTimer?.restart()
    }

    /**
     * 暂停
     */
    fun pauseTimer() {
        waitLookCountDownTimer?.pause()
    }



    /**
     * 停止定时器
     */
    fun stopTimer() {
        waitLookCountDownTimer?.stop()
    }
}
