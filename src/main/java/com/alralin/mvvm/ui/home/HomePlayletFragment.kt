/*
 * Home screen fragment that shows two tabbed pages and the user's points, and runs two countdown
 * timers that lead into a welfare and reward-video dialog flow. The second tab and the points
 * button need a logged-in user; when logged out they broadcast a failed LoginEvent instead. Cash
 * info from the view model fills the header and sets payingUser and todayLoginRedPacket, which
 * checkAD reads later. The splash timer calls checkAD when it finishes; the red-pack timer draws a
 * circular progress bar and then makes the claim area clickable, and clicking it also calls
 * checkAD. Bus events reload cash info and pause, restart or replace the timers, and hasInit keeps
 * the dialog flow from opening twice.
 */
package com.alralin.mvvm.ui.home

import android.Manifest
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.common.MainThread
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.belretix.ylde.R
import com.alralin.ad_video.MhxqRewardVideoActivity
import com.alralin.app.InitApplication
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.event.AdVideoEvent
import com.alralin.common.utility.bus.event.JiFenEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.common.utility.bus.event.TimerEvent
import com.alralin.countdown.CustomCountDownTimer
import com.alralin.helper.AppHelper
import com.alralin.mvvm.common.CheckUtil
import com.alralin.mvvm.dialog.AppVersionUpdateDialog
import com.alralin.mvvm.dialog.CollectRewardVideoDialog
import com.alralin.mvvm.dialog.PayForWelfareDialog
import com.alralin.mvvm.model.request.GetUserInfoByIdReq
import com.alralin.mvvm.model.response.AppVersionInfo
import com.alralin.mvvm.model.response.UserCashValueInfoBean
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.utils.StringUtils
import com.alralin.utils.UIUtils
import com.alralin.view.CircleProgressBar
import com.alralin.view.TabEntity
import com.permissionx.guolindev.callback.RequestCallback
import com.squareup.picasso.Picasso

class HomePlayletFragment : BaseMvvmFragment<MhxqViewModel>(){


    private var param1: String? = null

    private var curTime = 0 //当前计时时间

    /**
     * The active claim countdown. startRedPack replaces it and releaseRedPackTimer nulls it, so
     * pause and restart do nothing after it has been released.
     */
    private var redPackCountDownTimer: CustomCountDownTimer? = null

    /**
     * Set by startSplashAd and cleared by releaseSplashAdTimer. That release runs on login
     * success, on a claim click and on destroy, so a cleared timer no longer reaches checkAD.
     */
    private var splashAdCountDownTimer: CustomCountDownTimer? = null

    /**
     * One tab entity is built for each title, so this array must match mFragments in size and
     * order; index 1 is the tab that needs login.
     */
    private val mTitles = arrayOf("免费", "尊享")
    private val mFragments = ArrayList<Fragment>()
    private val mTabEntities: ArrayList<CustomTabEntity> = ArrayList()

    /**
     * Copied from the last cash-info result. checkAD treats any value other than 1, including
     * null, as a non-paying user and shows the pay dialog first.
     */
    private var payingUser: Int?=0
    /**
     * Stays -1 until cash info arrives, or when the result has no value.
     * showCollectRewardVideoDialog maps 0 to dialog type 1 and every other value to type 2.
     */
    private var todayLoginRedPacket:Int?=-1
    /**
     * Guard for checkAD. It is set true when the dialog flow starts and reset only when the reward
     * dialog is dismissed, so repeated timer finishes or clicks don't stack dialogs.
     */
    private var hasInit: Boolean? = false

    /**
     * Added to the bus in initView and removed in onDestroy. It is kept as a field so that the
     * same lambda instance is removed.
     */
    private val listener: (BusEvent) -> Unit = { event: BusEvent ->
        if (event is LoginEvent) {
            // After a successful login, cash info is reloaded and the claim timer paused. The
            // splash timer is dropped, so it can no longer open the ad flow.
            if (event.isSuccess) {
                loadWithdrawInfo()
                pauseRedPackTimer()
                releaseSplashAdTimer()
            } else {
                // A failed login resets the points label to a formatted zero.
                requireView().findViewById<TextView>(R.id.tvIntegral)?.setText(DataUtils.formatNumber(0.0))
            }
        } else if (event is TimerEvent) {
            if (event.isSuccess) {
                restartRedPackTimer()
            }
        } else if (event is JiFenEvent) {
            // A successful points event reloads cash info and restarts the claim countdown from
            // its full length; startRedPack stops any running timer first.
            if (event.isSuccess) {
                loadWithdrawInfo()

                startRedPack(redPackMaxCountDowmTime)
            }
        } else if (event is AdVideoEvent) {
            val isSuccess = event.isSuccess
        }
    }


    /**
     * Both intervals go straight to the start methods, which return without creating a timer for a
     * value of 0 or less.
     */
    private var splashMaxCountDowmTime: Long = 13000 //开屏广告间隔(ms)
    private var redPackMaxCountDowmTime: Long = 8000 //领取红包间隔(ms)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    /**
     * Pads the top bar by the status bar height, builds the pager, tabs and points button, and
     * then starts both countdowns.
     */
    override fun initView(mRootView: View) {

        Bus.getInstance().addListener(listener)

        InitApplication.initDP()
        requireView().findViewById<ConstraintLayout>(R.id.layout_home_top)
            ?.setPadding(0, getStatusBarHeight(), 0, 0)

        initViewPager()
        initListener()

        if(MyApplication.isNotLogin()){//退出登录

            requireView().findViewById<ConstraintLayout>(R.id.clUserInfo)?.visibility = View.GONE
        }else{
            requireView().findViewById<ConstraintLayout>(R.id.clUserInfo)?.visibility = View.GONE
        }

        // Both timers start from their full intervals each time the view is created; each start
        // method first releases any existing timer of its kind.
        startSplashAd(splashMaxCountDowmTime)
        startRedPack(redPackMaxCountDowmTime)
    }

    /**
     * Both lists are cleared before adding, because entries are appended and a rebuilt view would
     * otherwise duplicate the pages and tabs.
     */
    private fun initViewPager(){
        mFragments.clear()
        mTabEntities.clear()
        mFragments.add(PlayletFreeFragment.newInstance())
        mFragments.add(PlayletVipFragment2.newInstance())

        for (mTitle in mTitles) {
            mTabEntities.add(TabEntity(mTitle, 0, 0))
        }
        requireView().findViewById<ViewPager2>(R.id.view_pager2)
            ?.adapter = MyPagerAdapter2(childFragmentManager, lifecycle, mFragments)
        // Swiping is off, so pages change only through the tab listener below, which can refuse
        // the second tab.
        requireView().findViewById<ViewPager2>(R.id.view_pager2)?.isUserInputEnabled = false
        requireView().findViewById<ViewPager2>(R.id.view_pager2)?.isNestedScrollingEnabled = false
        // A limit equal to the page count keeps both pages alive once they are created.
        requireView().findViewById<ViewPager2>(R.id.view_pager2)?.offscreenPageLimit = mFragments.size
        requireView().findViewById<CommonTabLayout>(R.id.home_tab)?.setTabData(mTabEntities)
        requireView().findViewById<CommonTabLayout>(R.id.home_tab)?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // When logged out, the second tab broadcasts a failed LoginEvent and moves the tab
                // indicator back to 0 without changing the pager page.
                if(position==1){
                    if(MyApplication.isNotLogin()){//退出登录
                        Bus.getInstance().sendEvent(LoginEvent(false))
                        requireView().findViewById<CommonTabLayout>(R.id.home_tab)?.currentTab = 0
                    }else{
                        requireView().findViewById<CommonTabLayout>(R.id.home_tab)?.currentTab = position
                        requireView().findViewById<ViewPager2>(R.id.view_pager2)?.currentItem = position
                    }

                }else{
                    requireView().findViewById<CommonTabLayout>(R.id.home_tab)?.currentTab = position
                    requireView().findViewById<ViewPager2>(R.id.view_pager2)?.currentItem = position
                }

            }

            override fun onTabReselect(position: Int) { }
        })
    }

    private fun initListener(){
        // A tap while logged out broadcasts a failed LoginEvent instead of opening the withdraw
        // screen.
        requireView().findViewById<TextView>(R.id.btnIntegral)?.setOnClickListener { v ->
            if(MyApplication.isNotLogin()){//退出登录
                Bus.getInstance().sendEvent(LoginEvent(false))
            }else{
                IntegralWithdrawActivity.start(context)
            }

        }
    }

    /**
     * The result arrives through getCashInfoResult in initObserver. That observer updates the
     * header and the fields checkAD reads.
     */
    private fun loadWithdrawInfo() {
        mViewModel?.getCashInfo()
    }

    private fun getUserInfoById() {
        val req = GetUserInfoByIdReq(UserInfoUtil.getUserId())
        mViewModel?.getUserInfoById(req)
    }

    private fun getVersion() {
        mViewModel?.getVersionInfo()
    }

    override fun initObserver() {
        mViewModel?.getCashInfoResult?.observe(this){ data ->
            showUserWithdrawInfo(data)
        }

        // A null result sets the name label to null text.
        mViewModel?.getUserInfoByIdResult?.observe(this){ data ->
            requireView().findViewById<TextView>(R.id.tvName)?.text = data?.nickName
        }

        mViewModel?.getVersionInfoResult?.observe(this){ data ->
            showDownloadDialog(data)
        }
    }

    private fun showDownloadDialog(versionInfo: AppVersionInfo?) {
        // With no version info there is nothing to compare, so no dialog is shown.
        if (versionInfo == null) {
            return
        }
        val curVersion = AppHelper.getInstance().appVersionName
        // Versions are compared segment by segment as numbers. A missing segment counts as 0, and
        // any non-digit suffix within a segment is ignored.
        val curVersionCode = curVersion!!
        val versionCode = versionInfo.version
        LogUtil.d("请求版本信息--showDownloadDialog() curVersion:$curVersionCode, remoteVersion:$versionCode")
        if (StringUtils.compareVersion(curVersionCode, versionCode) < 0) {
            // The update dialog shows only when the remote version is strictly greater; equal
            // versions show nothing.
            AppVersionUpdateDialog.newInstance(versionInfo).showNow(childFragmentManager, "")
        }
    }

    /**
     * Cash info reloads on every resume, so points and paying status are refreshed before a later
     * checkAD reads them.
     */
    override fun onResume() {
        super.onResume()

        loadWithdrawInfo()
    }


    /**
     * Timers are stopped before super.onDestroy so that their tick and finish callbacks, which
     * call requireView, stop firing.
     */
    override fun onDestroy() {
        releaseRedPackTimer()
        releaseSplashAdTimer()
        super.onDestroy()
        Bus.getInstance().removeListener(listener);
    }

    /**
     * For a null result, every field read becomes null: the ID label shows "ID:null", payingUser
     * becomes null and todayLoginRedPacket falls back to -1.
     */
    private fun showUserWithdrawInfo(data: UserCashValueInfoBean?) {
        requireView().findViewById<ConstraintLayout>(R.id.clUserInfo)?.visibility = View.GONE
        // The avatar is resized to a 36dp square and center-cropped into the image view.
        Picasso.get().load(data?.avatarUrl)
            .resize(UIUtils.dip2px(36f), UIUtils.dip2px(36f))
            .centerCrop().into(requireView().findViewById<ImageView>(R.id.ivUser))

        requireView().findViewById<TextView>(R.id.tvUserNum)?.setText("ID:"+data?.userId)
        requireView().findViewById<TextView>(R.id.tvIntegral)?.setText(DataUtils.formatNumber(data?.integral))

        todayLoginRedPacket = data?.todayLoginRedPacket ?: -1

        LogUtil.e("UserCashValueInfo:--$data")
        payingUser = data?.payingUser

    }

    /**
     * The one-second ticks only log elapsed seconds. The real work is onFinish, which calls
     * checkAD once after the full delay, for example 13000 ms after initView.
     */
    private fun startSplashAd(millisecond: Long) { //开屏广告间隔(ms)

        if (millisecond <= 0) {
            return
        }
        releaseSplashAdTimer()
        // releaseSplashAdTimer runs just before this, so only one splash timer exists at a time.
        splashAdCountDownTimer  = object : CustomCountDownTimer(millisecond, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                Log.e("CountDownTimer-splashAd", millisUntilFinished.toString() + "剩余" + ((millisecond - millisUntilFinished) / 1000).toInt())
            }

            override fun onFinish() {
                checkAD()
            }
        }
        splashAdCountDownTimer?.start()
    }

    private fun pauseRedPackTimer() {
        if (redPackCountDownTimer != null && redPackCountDownTimer != null) {
            redPackCountDownTimer?.pause()
        }
    }

    private fun restartRedPackTimer() {
        if (redPackCountDownTimer != null && redPackCountDownTimer != null) {
            redPackCountDownTimer?.restart()
        }
    }

    /**
     * The timer is stopped before it is nulled, so a released timer cannot still reach onFinish
     * and call checkAD.
     */
    private fun releaseSplashAdTimer() {
        if (splashAdCountDownTimer != null) {
            splashAdCountDownTimer?.stop()
            splashAdCountDownTimer = null
        }
    }

    private fun releaseRedPackTimer() {
        if (redPackCountDownTimer != null) {
            redPackCountDownTimer?.stop()
            redPackCountDownTimer = null
        }
    }

    /**
     * This listener is attached to the claim area only when the claim countdown finishes. It drops
     * the splash timer so that timer does not call checkAD a second time.
     */
    private val mOnClickByLinQuListener = View.OnClickListener {
        releaseSplashAdTimer()
        checkAD()
    }

    private fun startRedPack(millisecond: Long) {
        if (millisecond <= 0) {
            return
        }
        releaseRedPackTimer()
        redPackCountDownTimer = object : CustomCountDownTimer(millisecond, 1000) {
            override fun onTick(millisUntilFinished: Long) {

                // Every tick locks the claim area and hides its label, so a new countdown re-locks
                // it after an earlier one has finished.
                requireView().findViewById<TextView>(R.id.tvLingQu)?.visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.tv_log)?.text = "不可点击"
                requireView().findViewById<ConstraintLayout>(R.id.cl_linqu)?.setOnClickListener(null)

                // Progress is driven by elapsed time. With the 8000 ms default, a tick at 5000 ms
                // left gives 3000 of 8000.
                val curTime = (millisecond - millisUntilFinished)
                // In the last second the bar is set to its maximum, so it shows complete before
                // onFinish runs.
                if (millisUntilFinished < 1000) {
                    requireView().findViewById<CircleProgressBar>(R.id.progress)?.setmProgress(millisecond, millisecond)
                } else {
                    requireView().findViewById<CircleProgressBar>(R.id.progress)?.setmProgress((curTime), millisecond)
                }

                Log.e("CountDownTimer-red", millisUntilFinished.toString() + "剩余" + curTime.toInt())
            }

            // On finish the claim area takes the click listener and its label reappears, until the
            // next start locks it again.
            override fun onFinish() {
                requireView().findViewById<TextView>(R.id.tv_log)?.text = "可点击"
                requireView().findViewById<ConstraintLayout>(R.id.cl_linqu)?.setOnClickListener(mOnClickByLinQuListener)

                requireView().findViewById<TextView>(R.id.tvLingQu)?.visibility = View.VISIBLE
            }
        }
        redPackCountDownTimer?.start()
    }

    /**
     * The flow runs only when the fragment is resumed and no flow is already open. When logged
     * out, it broadcasts a failed login without setting hasInit, so a later call can try again.
     */
    fun checkAD(){
        LogUtil.e("请求---首页是否可见--$isResumed")
        if (hasInit != true && isResumed) {
            if(MyApplication.isNotLogin()){//退出登录
                Bus.getInstance().sendEvent(LoginEvent(false))
            }else{
                hasInit = true
                LogUtil.e("TAG---请求---$todayLoginRedPacket")
                // Non-paying users see the pay dialog first. Closing it or paying both lead to the
                // reward dialog, and paying also reloads cash info first.
                if(payingUser==null||payingUser!=1){


                        val dialog = PayForWelfareDialog.newInstance()
                        dialog.showNow(childFragmentManager, "")
                        dialog.dialogClose = {
                showCollectRewardVideoDialog(todayLoginRedPacket)
            }

            dialog.paySuccess = {
                loadWithdrawInfo()
                //type 1福利视频 2收藏福利视频 3任意再来一个

                showCollectRewardVideoDialog(todayLoginRedPacket)
            }
                } else {

                    // Paying users go straight to the reward dialog.
                    showCollectRewardVideoDialog(todayLoginRedPacket)
                }
            }
        }
    }

    /**
     * The login red-packet value picks type 1 for 0 and type 2 otherwise. Type 3 is used only
     * after a reward video completes.
     */
    private fun showCollectRewardVideoDialog(todayLoginRedPacket: Int?) {
        val type = when(todayLoginRedPacket){
            0->{
                1
            }
            else->{
                2
            }
        }
        val dialog = CollectRewardVideoDialog.newInstance(type)
        dialog.showNow(childFragmentManager, "")
        // Dismissing the dialog clears hasInit, so the next timer finish or claim click can open
        // the flow again.
        dialog.onDismiss = {
            hasInit = false
        }
        // Starts the reward video activity with 1 and sets the activity's static completion
        // callback, so each click replaces it. After completion, and a 300 ms delay, a type 3
        // dialog shows if CheckUtil allows another reward.
        dialog.onClickLookAdListener = {
            MhxqRewardVideoActivity.start(mContext, 1)
            MhxqRewardVideoActivity.videoCompleteListener = {
                MainThread.postDelayed({
                    if (CheckUtil.isCanCollectReward(requireActivity()!!)) {
                        CollectRewardVideoDialog.newInstance(3).showNow(childFragmentManager, "")
                    }
                },300)
            }
        }
    }

    /**
     * Requests audio recording permission through PermissionUtil; the callback does nothing with
     * the result.
     */
    private fun getPermission() {
        val callback =
            RequestCallback { allGranted: Boolean, grantedList: List<String>, deniedList: List<String> -> }

        PermissionUtil.requestPermission(
            this, callback, true, *arrayOf<String>(
                Manifest.permission.RECORD_AUDIO
            )
        )
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_home_playlet
    }

    companion object {
        private const val ARG_PARAM1 = "param1"

        /**
         * Creates the fragment with an empty arguments bundle.
         */
        @JvmStatic
        fun newInstance() =
            HomePlayletFragment().apply {
                arguments = Bundle().apply {
                }
            }
    }
}
