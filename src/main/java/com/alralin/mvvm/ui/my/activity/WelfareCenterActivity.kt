/*
 * Shows the user's coin balance and a task list split into limited-time and normal tasks, and
 * handles daily sign-in. initView binds the views and listeners, then initData and each
 * pull-to-refresh request the coin detail and the task list from MyViewModel. The observers in
 * initObserver fill the views, keep taskList for the sign-in dialog, and restart a countdown to
 * the first limited-time task's end time. A sign-in result opens the dialog and then requests both
 * lists again, and onDestroy stops the countdown.
 */
package com.alralin.mvvm.ui.my.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.util.DateUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.WelfareCenterEvent
import com.alralin.countdown.CustomCountDownTimer
import com.alralin.mvvm.dialog.home.SignInDayDialog
import com.alralin.mvvm.model.response.WelfareTaskModel
import com.alralin.mvvm.ui.my.view.WelfareCenterBalanceView
import com.alralin.mvvm.ui.my.view.WelfareTaskDeadlineView
import com.alralin.mvvm.ui.my.view.WelfareTaskNormalView
import com.alralin.mvvm.ui.vip_center.RechargeCoinActivity
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

/**
 * 类描述：福利中心
 *
 */
class WelfareCenterActivity: BaseMvvmActivity<MyViewModel>(){

    /**
     * Content views, looked up in initDataView. They stay null until initView runs, so every use
     * goes through a safe call.
     */
    private var coinBalanceView: WelfareCenterBalanceView? = null
    private var taskDeadlineView: WelfareTaskDeadlineView? = null
    private var taskNormalView: WelfareTaskNormalView? = null
    private var layoutRefresh: CustomRefreshLayout? = null

    /**
     * Title bar views, bound in initTitleView.
     */
    private var layoutTopTitle: ConstraintLayout? = null
    private var ivBack: ImageView? = null
    private var tvTopTitle: TextView? = null
    private var tvBalance: TextView? = null
    private var tvCoinRule: TextView? = null

    // 任务列表
    private val taskList = mutableListOf<WelfareTaskModel>()

    /**
     * Countdown to the limited-time deadline. Only the latest started timer is kept, so a running
     * timer must be stopped before a new one is assigned.
     */
    private var waitResultCountDownTimer: CustomCountDownTimer? = null

    private var waitResultCountDownTime: Long = 1000L

    /**
     * Replaced with the first limited-time task's endTime before each timer start, and parsed by
     * DateUtil in startWaitTimer.
     */
    private var endDateTime = "2024-03-29 00:00:00"

    companion object {
        /**
         * JvmStatic makes this callable from Java as WelfareCenterActivity.start(context) without
         * going through Companion.
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, WelfareCenterActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_welfare_center

    /**
     * initDataView must run before initViewListener, because the listeners are attached to
     * taskNormalView, which is only found there.
     */
    override fun initView() {
        setStatusBar(false)
        initDataView()
        initTitleView()
        initRefreshLayout()
        initViewListener()
    }

    override fun isShowTitleBar(): Boolean = false

    override fun isSetFitSystemWindow(): Boolean = false

    /**
     * 福利中心-金币详情
     */
    private fun getCoinDetail() {
        mViewModel?.welfareCenterCoinDetail()
    }

    /**
     * 福利中心-任务列表
     */
    private fun getTaskList() {
        mViewModel?.getWelfareTaskList()
    }

    /**
     * 今日签到
     */
    private fun signInToday() {
        mViewModel?.welfareTaskSignIn()
    }

    private fun initTitleView() {
        layoutTopTitle = findViewById(R.id.layout_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        tvTopTitle = findViewById(R.id.tv_top_title)
        tvBalance = findViewById(R.id.tv_balance)
        tvCoinRule = findViewById(R.id.tv_coin_rule)
        tvTopTitle?.visibility = View.VISIBLE
        tvTopTitle?.text = "我的金币"
        // The top inset equals the status bar height, because fit-system-window is turned off and
        // the title bar would otherwise draw under the status bar.
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        ivBack?.setOnClickListener {
            finish()
        }

        tvBalance?.setOnClickListener {
            // Ignores a second tap that the utility judges too fast, so one tap cannot open the
            // page twice.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            RechargeCoinActivity.start(mContext)
        }

        tvCoinRule?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            EntertainmentCoinCenterActivity.start(mContext)
        }

    }

    private fun initDataView() {
        layoutRefresh = findViewById(R.id.layout_refresh)
        coinBalanceView = findViewById(R.id.view_coin_balance)
        taskDeadlineView = findViewById(R.id.view_task_deadline)
        taskNormalView = findViewById(R.id.view_task_normal)
    }

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(this))
        layoutRefresh?.setEnableLoadMore(false)
        // A pull re-requests both the coin detail and the task list; the observers update the
        // views when the results arrive.
        layoutRefresh?.setOnRefreshListener {
            getCoinDetail()

            getTaskList()

            // Ends the refresh animation right after the requests are sent, without waiting for
            // their results.
            layoutRefresh?.finishRefresh()

        }

        // Load more is disabled above, so this only closes the footer if it is ever triggered.
        layoutRefresh?.setOnLoadMoreListener {
            layoutRefresh?.finishLoadMore()
        }
    }

    /**
     *  View 监听
     */
    private fun initViewListener() {
        // The look-playlet and buy-playlet actions close this page and post
        // WelfareCenterEvent(true) on the bus for other screens to handle.
        taskNormalView?.run {
            // 今日签到事件监听
            onClickSignInListener = {
                signInToday()
            }
            // 签到规则说明点击事件监听
            onClickSignInNoticeListener = {
                showSignInDialog(false)
            }
            // 点击看剧事件监听
            onClickLookPlayletListener = {
                finish()
                Bus.getInstance().sendEvent(WelfareCenterEvent(true))
            }
            // 购买短剧任务监听
            onClickBuyPlayletListener = {
                finish()
                Bus.getInstance().sendEvent(WelfareCenterEvent(true))
            }
        }
    }

    /**
     *  显示签到弹窗，刚签到成功时签到天数加一
     */
    private fun showSignInDialog(isSignIn: Boolean) {
        // Finds the type 4 and type 6 tasks in taskList. If a type appears more than once, the
        // last match wins, and if it is missing the dialog gets null.
        var signTask: WelfareTaskModel? = null
        var todaySignTask: WelfareTaskModel? = null

        taskList.forEach {
            when(it.type) {
                4 -> {
                    signTask = it
                }
                6 -> {
                    todaySignTask = it
                }
            }
        }

        // Right after a successful sign-in, the cached task's signInDay is raised by one before
        // the server list comes back. For example, 3 becomes 4. A null signInDay stays null.
        if (isSignIn && signTask != null) {
            signTask?.signInDay = signTask?.signInDay?.plus(1)
        }

        // showNow adds the dialog at once with an empty tag.
        SignInDayDialog.newInstance(signTask, todaySignTask).showNow(supportFragmentManager, "")

    }

    /**
     * Same two requests as a pull-to-refresh, so the page loads as soon as it opens.
     */
    override fun initData() {
        //初始化数据 页面一进来就开始刷新
        getCoinDetail()

        getTaskList()
    }

    override fun initObserver() {
        mViewModel?.run {
            // For example, an allYlb of 120 shows "120 金币" on the balance button.
            getWelfareCoinDetailResult.observe(this@WelfareCenterActivity) { model ->
                // 我的金币 余额
                tvBalance?.text = "${model.allYlb} 金币"
                coinBalanceView?.setCoinDetailInfo(model)
            }

            getWelfareTaskListResult.observe(this@WelfareCenterActivity) {
                // Clearing first means each result replaces the list rather than adding to it;
                // showSignInDialog reads this copy.
                taskList.clear()
                taskList.addAll(it)

                val deadlineTaskList = mutableListOf<WelfareTaskModel>()
                val normalTaskList = mutableListOf<WelfareTaskModel>()

                // Only isLimitedTime == 1 counts as limited-time; any other value goes to the
                // normal list.
                it.forEach { task ->
                    if (task.isLimitedTime == 1) {
                        deadlineTaskList.add(task)
                    } else {
                        normalTaskList.add(task)
                    }
                }

                // 限时任务与普通任务
                taskDeadlineView?.setTaskList(deadlineTaskList)
                taskNormalView?.setTaskList(normalTaskList)

                // 限时任务
                if (deadlineTaskList.size > 0) {
                    taskDeadlineView?.run {
                        visibility = View.VISIBLE
                    }
                    // Only the first limited-time task's endTime sets the countdown deadline.
                    endDateTime = "${deadlineTaskList[0].endTime}"
                    // Stops any running countdown because its deadline may now be stale, and
                    // starts one to the new deadline.
                    waitResultCountDownTimer?.stop()
                    startWaitTimer()
                } else {
                    taskDeadlineView?.run {
                        visibility = View.GONE
                    }
                }
            }

            // The dialog is built from the cached taskList before the refresh requests are sent,
            // so it shows the locally increased day count.
            signInResult.observe(this@WelfareCenterActivity) {
                showSignInDialog(true)
                getCoinDetail()
                getTaskList()
            }

        }
    }

    /**
     *  启动限时任务倒计时 timer
     */
    private fun startWaitTimer() {
        // Remaining time is the deadline minus now, in milliseconds. For example, a deadline 90
        // minutes away gives 5,400,000.
        val deadLineTime = DateUtil.getLongTimeFromStringDateTime(endDateTime)
        val currentTime = System.currentTimeMillis()
        waitResultCountDownTime = deadLineTime - currentTime
        // If the deadline has passed or is under 1 ms away, no timer is started. Because the
        // previous timer was already stopped, the countdown display then stops updating.
        if (waitResultCountDownTime < 1) return

        // Ticks once a minute (60000 ms) and passes the remaining milliseconds to DateUtil, which
        // builds the text for taskDeadlineView.
        waitResultCountDownTimer = object : CustomCountDownTimer(waitResultCountDownTime, 60000) {
            override fun onTick(millisUntilFinished: Long) {
                val downTime = DateUtil.getCountTimeTextArray(millisUntilFinished, true)
                taskDeadlineView?.showDownTimer(downTime)
            }

            override fun onFinish() {
            }
        }.apply {
            start()
        }
    }

    /**
     *  将 timer 时间设置为 间隔时间
     */
    private fun setCountDownTime() {
        val deadLineTime = DateUtil.getLongTimeFromStringDateTime(endDateTime)
        val currentTime = System.currentTimeMillis()
        waitResultCountDownTime = deadLineTime - currentTime
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so it no longer ticks into this activity's views after destruction.
        waitResultCountDownTimer?.stop()
    }

}
