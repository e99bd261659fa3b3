/*
 * Shows the detail page of a playlet presale batch. Opened through start with an id, a batch id
 * and a type, it asks HomeViewModel for the playlet info and logs an entry tracking event. The
 * observer then fills the name, story, role list and subscribe item, and sets the status text and
 * buttons from the model's schedule value. The cached playletInfo is shared by the observer, the
 * countdown timer, the click handlers and the dialogs. A RefreshEvent on the bus, or a callback
 * from the buy dialog, requests the info again, and each reply runs the observer once more.
 */
package com.alralin.mvvm.ui.home

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.dialog.CommonNoticeDialog
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.RefreshEvent
import com.alralin.common.utility.bus.event.ToSubscribeEvent
import com.alralin.mvvm.adapter.subscribe.RoleAdapter
import com.alralin.mvvm.dialog.home.InvestPlayletDialog
import com.alralin.mvvm.model.request.EventTrackingAddReq
import com.alralin.mvvm.model.request.PlayletInfoReq
import com.alralin.mvvm.model.response.PreparePlayletInfoModel
import com.alralin.mvvm.ui.props.PropsMallActivity
import com.alralin.mvvm.ui.subscribe.SubscribeLookPlayletActivity
import com.alralin.mvvm.ui.subscribe.view.SubscribeItemView
import com.alralin.mvvm.viewmodel.viewmodel.HomeViewModel
import com.alralin.utils.CalendarUtils
import com.alralin.utils.PublicEventUtils
import com.permissionx.guolindev.callback.RequestCallback
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

class HomePlayletDetailActivity2 : BaseMvvmActivity<HomeViewModel>() {
    private var layoutTopTitle: ConstraintLayout? = null
    private var ivBack: ImageView? = null
    private var tvStatus: TextView? = null
    private var tvProduction: TextView? = null
    private var subscribeItem: SubscribeItemView? = null
    private var tvPlayletName: TextView? = null
    private var tvIntroduceContent: TextView? = null
    private var rvRole: RecyclerView? = null
    private var btuLeft: TextView? = null
    private var btuRight: TextView? = null
    /**
     * Read from the intent with a default of 1; nothing else in this class reads it.
     */
    private var type: Int? = 1
    /**
     * Latest model from the observer; it stays null until the first reply, so the right button
     * does nothing before then because no schedule branch matches null.
     */
    private var playletInfo: PreparePlayletInfoModel? = null
    /**
     * Count handed to each new InvestPlayletDialog and updated from that dialog's dismiss
     * callback, so it carries over from one dialog to the next while this activity lives.
     */
    private var clickNum: Int = 0
    /**
     * Defaults to 0 when the extra is absent; sent with the info request, the tracking event and
     * the buy dialog.
     */
    private var batchId: Int? = 0
    private var calendarTitle: String? = "短剧抢购提醒"
    /**
     * Replaced in the observer with the playlet name plus a fixed suffix before any reminder is
     * written.
     */
    private var calendarDesc: String? = "短剧可以抢购啦"
    /**
     * Created only by countDown; a new reply in schedule 1 or 4 makes a new timer and overwrites
     * this reference.
     */
    private var countdownTimer: CountDownTimer? = null
    private var id: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_home_playlet_detail_v2
    }

    override fun initView() {
        // The extras must be read here, before initData, because getPlayletInfo sends id and
        // batchId.
        id = intent?.getStringExtra("id")
        type = intent?.getIntExtra("type", 1)
        batchId = intent?.getIntExtra("batchId", 0)
        initTitleView()
        initDataView()
        initViewListener()
    }

    override fun initData() {
        getPlayletInfo()
        eventAdd()
    }

    private fun initTitleView() {
        setStatusBar(false)
        layoutTopTitle = findViewById(R.id.layout_top_title)
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun initDataView() {
        rvRole = findViewById(R.id.rv_role)
        btuLeft = findViewById(R.id.btu_left)
        btuRight = findViewById(R.id.btu_right)
        tvStatus = findViewById(R.id.tv_status)
        ivBack = findViewById(R.id.iv_page_back)
        tvProduction = findViewById(R.id.tv_production)
        subscribeItem = findViewById(R.id.subscribe_item)
        tvPlayletName = findViewById(R.id.tv_playlet_name)
        tvIntroduceContent = findViewById(R.id.tv_introduce_content)
        val layoutManager = LinearLayoutManager(mContext)
        rvRole?.layoutManager = layoutManager
    }

    private fun getPlayletInfo() {
        // The reply arrives through getPlayletInfoResult, which initObserver watches; the view
        // model call itself returns nothing here.
        mViewModel?.getHomePlayletInfo(PlayletInfoReq(id, batchId))
    }

    private fun eventAdd() {
        // A null batchId is logged as "-1"; with the intent default it is normally "0".
        mViewModel?.eventTrackingAdd(
            EventTrackingAddReq(
                1,
                "进入短剧预售详情页",
                (batchId?:-1).toString()
            )
        )
    }

    private fun initViewListener() {
        // The listener is removed in onDestroy; without that, the bus would keep a reference to
        // this finished activity.
        Bus.getInstance().addListener(function)
        ivBack?.setOnClickListener { finish() }
        btuRight?.setOnClickListener { v ->
            if (DoubleCLickUtils.isFastDoubleClick(v)) {
                return@setOnClickListener
            }
            val playletInfoModel = playletInfo
            // The schedule values map as follows: 1 sets a calendar reminder, 2 opens the buy
            // dialog, 3 closes the page and asks listeners to show subscriptions, 4 tracks the
            // early-buy tap and shows the card notice, and 0 opens the watch page. Any other
            // value, or a null model, does nothing.
            when (playletInfoModel?.schedule) {
                1 -> {
                    getPermission()
                }

                2 -> {
                    showBuyDialog()
                }

                3 -> {
                    finish()
                    Bus.getInstance().sendEvent(ToSubscribeEvent(true))
                }
                4->{
                    PublicEventUtils.eventBuyInAdvance(mViewModel,batchId)
                    showNoticeDialog()

                }
                0 -> {
                    SubscribeLookPlayletActivity.start(mContext, playletInfo?.id)
                }
            }
        }
        btuLeft?.setOnClickListener { v ->
            if (DoubleCLickUtils.isFastDoubleClick(v)) {
                return@setOnClickListener
            }
            getPermission()
        }
    }

    override fun initObserver() {
        // Runs on every reply, so each refresh rebuilds the role adapter and resets all texts and
        // buttons from the new model.
        mViewModel?.getPlayletInfoResult?.observe(this) { model ->
            playletInfo = model
            setTextData(model)
            val roleAdapter = RoleAdapter(model.roles)
            rvRole?.adapter = roleAdapter
            // The double-bang throws if the reply has no playletName.
            calendarDesc = model.playletName!! + " 短剧可以抢购了"
            subscribeItem?.setTextData(model)
            subscribeItem?.setImage(2)
            subscribeItem?.setText(3)
        }
    }

    private fun setTextData(data: PreparePlayletInfoModel) {
        tvPlayletName?.text = data.playletName
        tvProduction?.text = data.production + " 出品"
        tvIntroduceContent?.text = data.storyInfo
        // Values outside 0 to 4 leave the status and buttons as they were.
        when (data.schedule) {
            1 -> {
                // Example: a surplusTime of 600000 starts a ten-minute countdown, while a null,
                // zero or larger value shows the opening time instead.
                if (startCountDown(data.surplusTime)) {
                    countDown(data.surplusTime ?: 0)
                } else {
                    tvStatus?.text = "开放时间 " + data.startTime
                }
                btuRight?.text = "设提醒"
                btuRight?.setBackgroundResource(R.drawable.bg_ffa8096d)
                btuRight?.visibility = View.VISIBLE
                btuLeft?.visibility = View.GONE
            }

            2 -> {
                tvStatus?.text = "抢购中 " + data.soldNum + "/" + data.sellNum
                btuRight?.text = "去抢购"
                btuRight?.setBackgroundResource(R.drawable.bg_ff19cb76)
                btuRight?.visibility = View.VISIBLE
                btuLeft?.visibility = View.GONE
            }

            3 -> {
                tvStatus?.text = "已结束"
                btuRight?.text = "去逛逛"
                btuRight?.setBackgroundResource(R.drawable.bg_ff529bfa)
                btuRight?.visibility = View.VISIBLE
                btuLeft?.visibility = View.GONE
            }
            4 -> {
                if (startCountDown(data.surplusTime)) {
                    countDown(data.surplusTime ?: 0)
                } else {
                    tvStatus?.text = "开放时间 " + data.startTime
                }
                btuRight?.text = "提前抢购"
                // In this state the left button also shows and keeps its own handler, which sets a
                // calendar reminder, while the right button offers early buying.
                btuLeft?.setBackgroundResource(R.drawable.bg_ffa8096d)
                btuLeft?.visibility = View.VISIBLE
                btuRight?.visibility = View.VISIBLE
            }
            0 -> {
                tvStatus?.text = "新剧热播"
                btuRight?.text = "去看剧"
                btuRight?.setBackgroundResource(R.drawable.bg_ff7e7e7e)
                btuRight?.visibility = View.VISIBLE
                btuLeft?.visibility = View.GONE
            }
        }
    }

    private fun countDown(countdown: Long) {
        // The duration is in milliseconds, and ticks come once a second on the main thread.
        countdownTimer = object : CountDownTimer(countdown, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Hours are not reduced by 24. Example: 754000 ms gives 0 h, 12 min and 34 s,
                // shown as 00:12:34.
                val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60
                val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
                tvStatus?.text = "即将开始 " + String.format("%02d:%02d:%02d", hours, minutes, seconds)
            }

            override fun onFinish() {
                // Changing the cached model makes the next right-button tap open the buy dialog
                // without a new request; the left button's visibility is not changed here.
                playletInfo?.schedule = 2

                playletInfo?.let {
                    tvStatus?.text = "抢购中 " + it.soldNum + "/" + it.sellNum
                    btuRight?.text = "去抢购"
                    btuRight?.setBackgroundResource(R.drawable.bg_ff19cb76)
                }


            }
        }
        countdownTimer?.start()
    }

    private fun insertToCalendar() {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val year = Calendar.getInstance()[Calendar.YEAR]
        // startTime is expected to lack the year, so the current year is prefixed to match the
        // pattern. The parse uses the device's default time zone, and a text that does not match
        // throws from parse.
        val parse = simpleDateFormat.parse("$year-" + playletInfo?.startTime)
        val startDate = parse!!.time
        val startDay = Calendar.getInstance()
        startDay.timeInMillis = startDate
        // The end time is built from the same instant as the start, so both reminder times passed
        // to CalendarUtils are equal.
        val endDate = Calendar.getInstance()
        endDate.timeInMillis = startDate
        CalendarUtils.addCalendarEventRemind(
            mContext, calendarTitle, calendarDesc, CalendarUtils.remindTimeCalculator(
                startDay[Calendar.YEAR], startDay[Calendar.MONTH] + 1, startDay[Calendar.DATE],
                startDay[Calendar.HOUR_OF_DAY], startDay[Calendar.MINUTE]
            ),
            CalendarUtils.remindTimeCalculator(
                endDate[Calendar.YEAR], endDate[Calendar.MONTH] + 1, endDate[Calendar.DATE],
                endDate[Calendar.HOUR_OF_DAY], endDate[Calendar.MINUTE]
            ), 0, object : CalendarUtils.onCalendarRemindListener {
                override fun onFailed(error_code: CalendarUtils.onCalendarRemindListener.Status) {
                    LogUtil.e("请求添加日程--abc==onFailed: $error_code")
                }

                override fun onSuccess() {
                    ToastUtils.normal("添加提醒成功")
                    LogUtil.i("请求添加日程--abc--onSuccess: 添加日程成功！")
                }
            }
        )
    }

    private fun getPermission() {
        // Only full grant writes the reminder; a partial grant or a denial silently does nothing
        // here.
        val callback = RequestCallback { allGranted: Boolean, _: List<String>, _: List<String> ->
            if (allGranted) {
                insertToCalendar()
            }
        }
        // The first argument is the activity itself, and the READ and WRITE calendar permissions
        // are both requested.
        PermissionUtil.requestPermission(
            this, callback, true,
            android.Manifest.permission.READ_CALENDAR,
            android.Manifest.permission.WRITE_CALENDAR
        )
    }

    // The countdown is shown only when less than 30 minutes remain
    private fun startCountDown(time: Long?): Boolean {
        // Example: 1800000 exactly returns false, and 1799999 returns true.
        return time != null && time != 0L && time < 1800000
    }

    private fun showNoticeDialog() {
        // A null model or a false or missing hasBuyCard goes to the branch that offers the props
        // mall.
        if (playletInfo?.hasBuyCard == true) {
            val dialog = CommonNoticeDialog.newInstance()
            dialog.setContent("消耗一次优先抢购卡次数，提前抢购该短剧数藏周边！")
            dialog.setTitleVisible(true)
            dialog.setContentGravity(Gravity.CENTER_HORIZONTAL)
            // showNow attaches the dialog synchronously, so the click handler is set only after it
            // is visible.
            dialog.showNow(supportFragmentManager, "")
            dialog.setOnClickRightBtn { showBuyDialog() }
        } else {
            val dialog = CommonNoticeDialog.newInstance()
            dialog.setContent("提前抢购道具剩余次数不足，是否前往道具商城购买？")
            dialog.setTitleVisible(true)
            dialog.setContentGravity(Gravity.CENTER_HORIZONTAL)
            dialog.showNow(supportFragmentManager, "")
            dialog.setOnClickRightBtn {
                PropsMallActivity.start(mContext)
            }
        }

    }

    private fun showBuyDialog() {
        // A null batchId is passed as -1; the dialog receives the cached model, which may be null.
        val buyDialog = InvestPlayletDialog.newInstance(playletInfo, batchId ?: -1, clickNum)
        buyDialog.showNow(supportFragmentManager, "")
        // Stores the count the dialog reports when it closes, so the next dialog starts from it.
        buyDialog.onBuyDismissListener = { num ->
            clickNum = num
        }
        // Both the refresh and success callbacks reload the info, and the observer then redraws
        // the status and buttons.
        buyDialog.onRefreshListener = {
            getPlayletInfo()
        }
        buyDialog.onBuySuccessListener = {
            getPlayletInfo()
        }
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any running countdownTimer is not cancelled here and keeps ticking until it finishes.
        Bus.getInstance().removeListener(function)
    }

    /**
     * Other bus events are ignored; any RefreshEvent reloads this page's info whatever its
     * payload.
     */
    private val function = IBusListener { event ->
        if (event is RefreshEvent) {
            getPlayletInfo()
        }
    }

    companion object {
        /**
         * Lets Java callers use HomePlayletDetailActivity2.start directly.
         */
        @JvmStatic
        fun start(
            context: Context,
            id: String?,
            preparePlayletBatchId: Int?,
            type: Int? = 1
        ) {
            // The extra keys must match those read in initView; a context that is not an Activity
            // needs a new-task flag, and none is added here.
            val it = Intent(context, HomePlayletDetailActivity2::class.java)
            it.putExtra("id", id)
            it.putExtra("batchId", preparePlayletBatchId)
            it.putExtra("type", type)
            context.startActivity(it)
        }
    }
}
