/*
 * Shows a dialog with the user's sign-in streak, a horizontal seven-day reward strip, and a button
 * that adds a daily calendar reminder. Two models are read from the fragment arguments set by
 * newInstance: one fills the streak text and strip, the other only the reminder reward label. The
 * join button first asks for calendar read and write permission. Only when both are granted is a
 * local calendar event inserted, and only when that insert succeeds is the view model told to
 * join. The view model's result then shows a toast and closes the dialog.
 */
package com.alralin.mvvm.dialog.home

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.common.MainThread
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.my.SignInDayAdapter
import com.alralin.mvvm.model.response.SingInDayModel
import com.alralin.mvvm.model.response.WelfareTaskModel
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.alralin.utils.CalendarUtils
import com.permissionx.guolindev.callback.RequestCallback
import java.util.Calendar

class SignInDayDialog : BaseMvvmDialogFragment<MyViewModel>() {

    /**
     * 设置支付成功辅助函数
     */
    var onPaySuccess: (() -> Unit)? = null

    /**
     * Source of the streak count (signInDay) and the seven per-day coin amounts used by
     * showSignInInfo and getSignInCoinText.
     */
    private var signInInfo: WelfareTaskModel? = null//签到全部信息
    /**
     * Read only for rewardYlbNum, shown next to the join-calendar button.
     */
    private var signInNoticeInfo: WelfareTaskModel? = null//签到信息

    private var ivClose: ImageView? = null//关闭
    private var tvSignInDayCount: TextView? = null//当前累计签到天数
    private var tvSignInGiftCoin: TextView? = null//本日签到赠送金币


    private var dataAdapter: SignInDayAdapter? = null
    private var rvData: RecyclerView? = null

    private var tvCalendarGiftCoin: TextView? = null//赠送金币
    /**
     * insertToCalendar and deleteCalendar both pass this title and calendarDesc to CalendarUtils,
     * so a change here affects both calls.
     */
    private var calendarTitle = "签到提醒，连续签到领金币"
    private var calendarDesc = "每天上午12点"
    private var layoutJoinCalendar: LinearLayout? = null//加入日程
    override fun getLayoutId(): Int {
        return R.layout.dialog_sign_in_day
    }

    override fun getWidth(): Int {
        return -1
    }

    override fun initView(view: View?) {
        isCancelable = true
        // The keys must match those written in newInstance; the nullable casts leave both fields
        // null when arguments or keys are absent.
        signInInfo = arguments?.getSerializable("signInInfo") as WelfareTaskModel?
        signInNoticeInfo = arguments?.getSerializable("signInNoticeInfo") as WelfareTaskModel?
        initDataView(view)
        // The order matters: initDataView finds the views that the next two calls use, and the
        // adapter must exist before showSignInInfo calls setList on it.
        initRecycleView()
        showSignInInfo()
    }

    /**
     * Called only from the success callback of the calendar insert; the reply arrives through
     * joinCalendarResult, observed in initObserver.
     */
    private fun joinCalendar() {
        mViewModel?.welfareCenterJoinCalendar(
        )
    }

    /**
     * 初始化数据视图
     */
    private fun initDataView(view: View?) {
        ivClose = view?.findViewById(R.id.dialogClose)

        tvSignInDayCount = view?.findViewById(R.id.tv_sign_in_day_count)
        tvSignInGiftCoin = view?.findViewById(R.id.tv_sign_in_gift_coin)
        rvData = view?.findViewById(R.id.rv_data)

        tvCalendarGiftCoin = view?.findViewById(R.id.tv_calendar_gift)
        layoutJoinCalendar = view?.findViewById(R.id.layout_join_calendar)


    }

    /**
     * 初始化签到天数列表
     */

    private fun initRecycleView() {
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL//横向列表
        // The adapter starts with no items; showSignInInfo supplies all seven entries.
        dataAdapter = SignInDayAdapter(null)
        rvData?.layoutManager = manager
        rvData?.adapter = dataAdapter
    }

    /**
     * 展示填充数据
     */

    @SuppressLint("SetTextI18n")
    private fun showSignInInfo() {
        tvSignInDayCount?.text = "签到成功，已连续签到${signInInfo?.signInDay}天"
        // Left null when signInInfo is null, so getSignInCoinText runs only with a model.
        tvSignInGiftCoin?.text = signInInfo?.let { getSignInCoinText(it) }

        val taskModel = signInInfo
        // Builds seven entries in day order. Each entry has the same completion flag and streak
        // count, plus that day's coin amount.
        val list = mutableListOf<SingInDayModel>()
        list.add(SingInDayModel(taskModel?.isComplete, taskModel?.oneDay, taskModel?.signInDay))
        list.add(SingInDayModel(taskModel?.isComplete, taskModel?.twoDay, taskModel?.signInDay))
        list.add(SingInDayModel(taskModel?.isComplete, taskModel?.threeDay, taskModel?.signInDay))
        list.add(SingInDayModel(taskModel?.isComplete, taskModel?.fourDay, taskModel?.signInDay))
        list.add(SingInDayModel(taskModel?.isComplete, taskModel?.fiveDay, taskModel?.signInDay))
        list.add(SingInDayModel(taskModel?.isComplete, taskModel?.sixDay, taskModel?.signInDay))
        list.add(SingInDayModel(taskModel?.isComplete, taskModel?.sevenDay, taskModel?.signInDay))

        dataAdapter?.setList(list)

        tvCalendarGiftCoin?.text = "(获得${signInNoticeInfo?.rewardYlbNum}金币)"
    }


    /**
     * Picks the reward for the current streak day, for example signInDay = 3 returns threeDay. Any
     * value outside 1 to 7, including null, matches no branch and keeps the initial oneDay value.
     */
    private fun getSignInCoinText(item: WelfareTaskModel): String {
        var result: String = "${item.oneDay}"
        when (item.signInDay) {
            1 -> {
                result = "${item.oneDay}"
            }

            2 -> {
                result = "${item.twoDay}"
            }

            3 -> {
                result = "${item.threeDay}"
            }

            4 -> {
                result = "${item.fourDay}"
            }

            5 -> {
                result = "${item.fiveDay}"
            }

            6 -> {
                result = "${item.sixDay}"
            }

            7 -> {
                result = "${item.sevenDay}"
            }
        }

        return result
    }

    override fun initAction() {

        ivClose?.setOnClickListener { dismissAllowingStateLoss() }

        layoutJoinCalendar?.setOnClickListener {
            // 快速点击限制
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            getPermission()
        }
    }

    override fun initObserver() {


        // Fires after welfareCenterJoinCalendar reports back; the dialog closes only on this path
        // or through the close icon.
        mViewModel?.joinCalendarResult?.observe(this) {
            ToastUtils.normal("加入成功")
            dismissAllowingStateLoss()
        }

    }

    override fun initData() {

    }


    private fun getPermission() {
        // Only an all-granted result continues. If either calendar permission is denied, nothing
        // further happens and no message is shown.
        val permissionsResult = RequestCallback { allGranted, grantedList, deniedList ->
            if (allGranted) {
                insertToCalendar()
            }
        }

        PermissionUtil.requestPermission(
            this,
            permissionsResult,
            true,
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
        )
    }

    private fun insertToCalendar() {
        // Both Calendars start from the same instant and are set to hour 12, minute 0 of today.
        // Seconds are not cleared, but only year through minute are passed on.
        val currentTimeMillis = System.currentTimeMillis()
        val instance = Calendar.getInstance()
        instance.timeInMillis = currentTimeMillis
        instance.set(Calendar.HOUR_OF_DAY, 12)
        instance.set(Calendar.MINUTE, 0)

        // Holds the same time as instance, so the event's start and end values are equal.
        val instance1 = Calendar.getInstance()
        instance1.timeInMillis = currentTimeMillis
        instance1.set(Calendar.HOUR_OF_DAY, 12)
        instance1.set(Calendar.MINUTE, 0)
        //添加日历提醒
        CalendarUtils.addCalendarEventRemind(mContext,
            calendarTitle,//标题
            calendarDesc,//描述
            CalendarUtils.remindTimeCalculator(
                instance.get(Calendar.YEAR),
                instance.get(Calendar.MONTH) + 1,
                instance.get(Calendar.DATE),
                instance.get(Calendar.HOUR_OF_DAY),
                instance.get(Calendar.MINUTE)
            ),//开始提醒时间
            CalendarUtils.remindTimeCalculator(
                instance1.get(Calendar.YEAR),
                instance1.get(Calendar.MONTH) + 1,
                instance1.get(Calendar.DATE),
                instance1.get(Calendar.HOUR_OF_DAY),
                instance1.get(Calendar.MINUTE)
            ), 0,//提醒时间
            object : CalendarUtils.onCalendarRemindListener {
                // A failed insert is only logged; joinCalendar is not called, so the dialog stays
                // open.
                override fun onFailed(error_code: CalendarUtils.onCalendarRemindListener.Status) {
                    LogUtil.e("请求添加日程--kpr==onFailed: $error_code")
                }

                override fun onSuccess() {
                    LogUtil.i("请求添加日程--kpr--onSuccess: 添加日程成功！");
                    joinCalendar()
                }
            }
        )
    }


    /**
     * Posts a task that runs 60 * 1000 ms (one minute) later. The task deletes the event matching
     * the shared title and description at the minute built from the given Calendar, with the same
     * month +1 conversion as insertToCalendar.
     */
    private fun deleteCalendar(calendar: Calendar) {
        // 一分钟后删除日历提醒
        MainThread.postDelayed({
            CalendarUtils.deleteCalendarEventRemind(
                mContext,
                calendarTitle,//标题
                calendarDesc,//描述;
                CalendarUtils.remindTimeCalculator(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DATE),
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE)
                ),//提醒时间;
                object : CalendarUtils.onCalendarRemindListener {
                    override fun onFailed(error_code: CalendarUtils.onCalendarRemindListener.Status) {
                        LogUtil.e("请求删除日程--kpr==onFailed: $error_code")
                    }

                    override fun onSuccess() {
                        LogUtil.i("请求删除日程--kpr--onSuccess: 删除日程成功！");
                    }
                }
            )
        }, 60 * 1000)
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            signInInfo: WelfareTaskModel?,
            signInNoticeInfo: WelfareTaskModel?,
        ): SignInDayDialog {
            // Both models may be null and are still stored under their keys; initView reads them
            // back by the same keys.
            val args = Bundle()
            args.putSerializable("signInInfo", signInInfo)

            args.putSerializable("signInNoticeInfo", signInNoticeInfo)

            // Arguments are attached before the fragment is returned, so they are available when
            // initView runs.
            return SignInDayDialog().apply {
                arguments = args
            }
        }
    }
}
