/*
 * Builds a two-page drama screen (free and VIP child fragments) under a header that shows the
 * user's avatar, ID and points from a server call. Swiping in the pager is blocked, and the tab
 * bar is built by hand. When the view is created, an 8-second red-packet timer fills a circular
 * bar and then unlocks the claim area, and a 13-second timer calls checkAD on its own. checkAD
 * either asks for login over the event bus or leads through a pay-welfare dialog to a reward-video
 * dialog. That dialog launches an ad activity, and an OK result reopens it.
 */
package com.alralin.business.drama

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.statusbar.StatusBarUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.belretix.ylde.R
import com.alralin.ad_video.SelfRewardVideoAdActivity
import com.alralin.ad_video.ThirdPartyRewardVideoActivity
import com.alralin.app.InitApplication
import com.alralin.app.MyApplication
import com.alralin.business.main.HomePagerAdapter
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.event.JiFenEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.common.utility.bus.event.TimerEvent
import com.alralin.mvvm.common.CheckUtil
import com.alralin.mvvm.dialog.CollectRewardVideoDialog
import com.alralin.mvvm.dialog.PayForWelfareDialog
import com.alralin.mvvm.ui.home.IntegralWithdrawActivity
import com.alralin.utils.UIUtils
import com.alralin.view.TabLayoutAddOnClickHelper
import com.permissionx.guolindev.callback.RequestCallback
import com.squareup.picasso.Picasso

import io.reactivex.disposables.Disposable

class DramaTabFragment : Fragment() {

    /**
     * Filled by createFragments in onViewCreated; reading it earlier throws because it is
     * lateinit. Index 0 is the free page and index 1 the VIP page, matching the positions in
     * mTitle.
     */
    lateinit var mFragments: List<Fragment>
    /**
     * Set only in onTabSelected, so it stays null until the first selection. Until then, every
     * lifecycle forward below does nothing.
     */
    private var mCurrentFragment: Fragment? = null
    private var index = 0
    /**
     * Tab titles are appended by createFragments in page order. The tab-building loop reads them,
     * so createFragments must run before that loop.
     */
    private val mTitle: MutableList<String> = ArrayList()
    /**
     * Nothing here changes this value; checkAD only logs it.
     */
    private var curTime = 0

    /**
     * 开屏广告计时时长
     */
    private var splashMaxCountDowmTime = (6 + 6 + 1) * 1000L

    /**
     * 预留红包计时
     */
    private var redPackMaxCountDowmTime = (6 + 2) * 1000L

    /**
     * Total of 13,000 ms, from (6 + 6 + 1) * 1000. When it runs out, onFinish calls checkAD.
     * startSplashAd stops any earlier instance before creating a new one.
     */
    private var splashAdCountDownTimer: com.alralin.countdown.CustomCountDownTimer? = null  //广告倒计时
    /**
     * Total of 8,000 ms, from (6 + 2) * 1000. startRedPack releases the previous instance first,
     * so only one red-packet countdown runs at a time.
     */
    private var redPackCountDownTimer: com.alralin.countdown.CustomCountDownTimer? = null  //红包倒计时

    /**
     * 控制Tab点击事件
     */
    private var time: Long = 0
    /**
     * Starts at -1 until loadData stores the server value. checkAD uses dialog type 1 only when
     * this is exactly 0; -1 and any other value give type 2.
     */
    private var todayLoginRedPacket: Int? = -1
    /**
     * Re-entry guard for checkAD. It is set to true once a logged-in user passes the checks and
     * reset to false when the CollectRewardVideoDialog is dismissed. This stops the splash timer
     * and the claim click from stacking dialogs.
     */
    private var hasInit: Boolean? = false
    /**
     * Any value other than 1, including the initial 0 or a null from the server, makes checkAD
     * show PayForWelfareDialog before the reward dialog.
     */
    private var payingUser: Int? = 0  //是否是支付用户
    /**
     * Events whose isSuccess is false fall through unhandled. That includes the LoginEvent(false)
     * this fragment sends to ask for login.
     */
    private val listener: (BusEvent) -> Unit = {
        when (it) {
            is LoginEvent -> if (it.isSuccess) {
                //重新加载UI
                loadData()
                // Shows the header panel that onViewCreated hides for logged-out users. Pausing
                // the red-packet timer and dropping the splash timer stops checkAD from firing on
                // its own after login.
                view?.findViewById<ConstraintLayout>(R.id.clUserInfo)?.visibility = View.VISIBLE
                pauseRedPackTimer()
                releaseSplashAdTimer()
            }
            is TimerEvent -> if (it.isSuccess) {
                // Resumes the paused red-packet timer; if none exists, nothing happens.
                restartRedPackTimer()
            }
            is JiFenEvent -> if (it.isSuccess) {
                //重新加载UI
                loadData()
                // Starts a fresh 8-second countdown that replaces any running one, so the claim
                // area stays locked until it ends.
                startRedPack(redPackMaxCountDowmTime)
            }
            else -> {}
        }
    }


    /**
     * Forwarded only to the page last chosen in the tab bar. Nothing is forwarded before the first
     * selection.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (mCurrentFragment != null) {
            mCurrentFragment!!.setUserVisibleHint(isVisibleToUser)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the header on every resume. The response is applied only if the view still
        // exists when it arrives.
        loadData()
        showUserInfo()
        if (mCurrentFragment != null) {
            mCurrentFragment!!.onResume()
        }
    }

    private fun showUserInfo() {
        // The nickname comes from local storage, while the avatar, ID and points come from
        // loadData.
        requireView().findViewById<TextView>(R.id.tvName)?.text = UserInfoUtil.getNickName()
    }

    override fun onPause() {
        super.onPause()

        if (mCurrentFragment != null) {
            mCurrentFragment!!.onPause()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (mCurrentFragment != null) {
            mCurrentFragment!!.onHiddenChanged(hidden)
        }
    }

    /**
     * 1.创建视图(返回View)
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so the root's layout attributes are not resolved against the
        // container.
        return LayoutInflater.from(requireContext()).inflate(R.layout.drama_home_tab, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutTop = requireView().findViewById<ConstraintLayout>(R.id.layout_home_top)
        // Pads the top bar by the status-bar height so its content sits below the status bar.
        layoutTop?.setPadding(0, StatusBarUtil.getStatusBarHeight(requireContext()), 0, 0)

        // Paired with removeListener in onDestroy.
        com.alralin.common.utility.bus.Bus.getInstance().addListener(listener)
        InitApplication.initDP()
        // Also fills mTitle, which the tab loop below depends on.
        mFragments = createFragments()
        requireView().findViewById<com.alralin.common.ui.widget.NoScrollViewPager>(R.id.vp_main)?.adapter =
            HomePagerAdapter(
                mFragments, childFragmentManager
            )
        // A limit equal to the page count (2) keeps both children alive instead of recreating them
        // when switching.
        requireView().findViewById<com.alralin.common.ui.widget.NoScrollViewPager>(R.id.vp_main)?.offscreenPageLimit =
            mFragments.size
        //让NoScrollViewPager失效， 不允许内部View可以滚动
        requireView().findViewById<com.alralin.common.ui.widget.NoScrollViewPager>(R.id.vp_main)?.setOnTouchListener { _, _ -> true }
        // Only records the selected page for lifecycle forwarding. The actual page change comes
        // from setupWithViewPager.
        requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_drama_layout)?.addOnTabSelectedListener(
            object : com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab) {
                    index = tab.position
                    mCurrentFragment = mFragments[index]
                }

                override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
                }

            })
        //        根据viewpager的滑动更改tab的状态
        requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_drama_layout)
            ?.setupWithViewPager(
                requireView().findViewById<com.alralin.common.ui.widget.NoScrollViewPager?>(R.id.vp_main)
            )
        //清除的原有的tab
        requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_drama_layout)?.removeAllTabs()
        //添加tab选项卡
        for (i in mTitle.indices) {
            // Tabs are rebuilt from mTitle after removeAllTabs, so tab i matches pager page i.
            val tab =
                requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_drama_layout)
                    .newTab()
            tab.text = mTitle[i]
            requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_drama_layout)
                .addTab(tab)
        }
        //实现tab的单独点击事件
        val viewContainer: View.OnTouchListener = View.OnTouchListener { v, _ ->
            val pos = v.tag as Int
            // Only position 1 (the VIP tab) is intercepted. A touch within 500 ms of the last
            // intercepted one goes through unconsumed and does not reset time.
            if (pos == 1 && System.currentTimeMillis() - time > 500) {
                LogUtil.d("by dev01. pos:$pos")
                // Returning true consumes the touch, keeping a logged-out user's touch from
                // reaching the VIP tab view. Logged-in users get false, so the tab reacts
                // normally.
                val consumed = if (MyApplication.isNotLogin()) {
                    // 登录入口
                    com.alralin.common.utility.bus.Bus.getInstance().sendEvent(
                        com.alralin.common.utility.bus.event.LoginEvent(false)
                    )
                    true
                } else {
                    //推荐
                    false
                }
                time = System.currentTimeMillis()
                consumed
            } else {
                false
            }
        }
        // The listener casts each touched view's tag to Int, so the tabs it is attached to must
        // carry their position as an Int tag.
        TabLayoutAddOnClickHelper.AddOnClick(
            requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_drama_layout),
            viewContainer
        )

        //替换tabLayout的颜色


        val tabSelectColor = ContextCompat.getColor(requireContext(), R.color.tabSelectedColor2)
        val tabUnSelectColor = ContextCompat.getColor(requireContext(), R.color.tabUnselectedColor2)

        requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_drama_layout)
            ?.setTabTextColors(tabUnSelectColor, tabSelectColor)

        //根据登录状态更新UI
        if (MyApplication.isNotLogin()) {
            // Only hidden when logged out. A successful LoginEvent makes it visible again.
            requireView().findViewById<ConstraintLayout>(R.id.clUserInfo).visibility = View.GONE
        }
        // Both countdowns start together. The claim area unlocks at 8 s, and if nothing has been
        // claimed by 13 s, the splash timer calls checkAD.
        startSplashAd(splashMaxCountDowmTime)
        startRedPack(redPackMaxCountDowmTime)
        // The claim area starts locked with an empty click action until the red-packet timer
        // finishes.
        requireView().findViewById<TextView>(R.id.tv_log)?.text = "不可点击"
        requireView().findViewById<ConstraintLayout>(R.id.cl_linqu)?.setOnClickListener {
        }

        //提现按钮
        requireView().findViewById<TextView>(R.id.btnIntegral)?.setOnClickListener {
            // Logged-out users get a login request instead of the withdrawal screen.
            if (MyApplication.isNotLogin()) {
                // 登录入口
                com.alralin.common.utility.bus.Bus.getInstance().sendEvent(
                    com.alralin.common.utility.bus.event.LoginEvent(false)
                )
            } else {
                IntegralWithdrawActivity.start(context)
            }
        }
    }

    /**
     * 广告开始计时
     */
    private fun startSplashAd(millisecond: Long) {
        // A non-positive duration starts nothing and leaves any existing timer running.
        if (millisecond <= 0) {
            return
        }
        //释放广告定时器
        releaseSplashAdTimer()
        splashAdCountDownTimer = object : com.alralin.countdown.CustomCountDownTimer(millisecond, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Logs whole seconds elapsed. For example, with 13,000 total and 10,000 remaining,
                // (13000 - 10000) / 1000 = 3.
                Log.e("CountDownTimer-splashAd", "$millisUntilFinished" + "剩余" + ((millisecond - millisUntilFinished) / 1000).toInt())
            }

            override fun onFinish() {
                // checkAD itself does nothing if the fragment is not resumed or a claim flow is
                // already under way.
                checkAD()
            }
        }
        splashAdCountDownTimer?.start()
    }

    /**
     * Stopping and then nulling the timer makes later release calls no-ops.
     */
    private fun releaseSplashAdTimer() {
        if (splashAdCountDownTimer != null) {
            splashAdCountDownTimer?.stop()
            splashAdCountDownTimer = null
        }
    }

    /**
     *开始计时
     */
    private fun startRedPack(millisecond: Long) {
        if (millisecond <= 0) {
            return
        }
        //释放红包定时器
        releaseRedPackTimer()
        redPackCountDownTimer = object : com.alralin.countdown.CustomCountDownTimer(millisecond, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The countdown can outlive the fragment's view, so ticks after view destruction
                // are ignored.
                if (this@DramaTabFragment.view == null) return
                requireView().findViewById<TextView>(R.id.tvLingQu)?.visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.tv_log)?.text = "不可点击"
                // Every tick re-locks the claim area, removing any click listener attached
                // earlier.
                requireView().findViewById<ConstraintLayout>(R.id.cl_linqu)?.setOnClickListener(null)
                //加速计时归零的动作，所以当调用onFinish时，直接更新进度到最大
                if (millisUntilFinished < 1000) {
                    // Snaps the bar to full on the last partial second. For example, with 600 ms
                    // left out of 8,000 it shows 8000/8000 rather than 7400/8000.
                    requireView().findViewById<com.alralin.view.CircleProgressBar>(R.id.progress)
                        .setmProgress(millisecond, millisecond)
                } else {
                    // For example, with 5,000 ms left the bar shows 3000 of 8000.
                    requireView().findViewById<com.alralin.view.CircleProgressBar>(R.id.progress)
                        .setmProgress((millisecond - millisUntilFinished), millisecond)
                }

                Log.e("CountDownTimer-red", "$millisUntilFinished" + "剩余" + (millisecond - millisUntilFinished).toInt())
            }

            override fun onFinish() {
                if (this@DramaTabFragment.view == null) return
                requireView().findViewById<TextView>(R.id.tv_log)?.text = "可点击"
                // The only place the claim listener is attached, so claiming is possible only
                // after a full countdown.
                requireView().findViewById<ConstraintLayout>(R.id.cl_linqu)
                    ?.setOnClickListener(mOnClickByLinQuListener)
                requireView().findViewById<TextView>(R.id.tvLingQu)?.visibility = View.VISIBLE
            }
        }
        redPackCountDownTimer?.start()
    }

    private fun releaseRedPackTimer() {
        if (redPackCountDownTimer != null) {
            redPackCountDownTimer?.stop()
            redPackCountDownTimer = null
        }
    }

    /**
     * Pausing keeps the instance, so restartRedPackTimer can resume it later.
     */
    private fun pauseRedPackTimer() {
        if (redPackCountDownTimer != null) {
            redPackCountDownTimer?.pause()
        }
    }

    private fun restartRedPackTimer() {
        if (redPackCountDownTimer != null) {
            redPackCountDownTimer?.restart()
        }
    }

    //开始领取逻辑--start
    val mOnClickByLinQuListener = View.OnClickListener { //释放掉广告计时器
        // Dropping the splash timer stops it from calling checkAD again after a manual claim.
        releaseSplashAdTimer()
        //进行广告存在判断
        checkAD()
    }

    /**
     * Runs only when no claim flow is active and the fragment is resumed. A logged-out user gets a
     * login request, and hasInit stays false. For a logged-in user, hasInit becomes true and the
     * dialog type is chosen from todayLoginRedPacket. Non-paying users first see
     * PayForWelfareDialog, whose close or pay-success callback opens the reward dialog;
     * pay-success also reloads data. Paying users go straight to the reward dialog.
     */
    fun checkAD() { //首页是否可见,防止APP被最小化广告播放。
        LogUtil.e("请求---首页是否可见--" + isResumed)
        if (hasInit != true && isResumed) {
            Log.e("checkAD", "curTime" + curTime)
            if (MyApplication.isNotLogin()) {
                // 登录入口
                com.alralin.common.utility.bus.Bus.getInstance().sendEvent(
                    com.alralin.common.utility.bus.event.LoginEvent(false)
                )
            } else {
                hasInit = true
                LogUtil.e("TAG---请求---$todayLoginRedPacket")
                if (todayLoginRedPacket != 0) {
                    if (payingUser != 1) {
                        val mPayForWelfareDialog = PayForWelfareDialog.newInstance()
                        // The callbacks are assigned right after showNow and are read only when
                        // the dialog later closes or reports a payment.
                        mPayForWelfareDialog.showNow(
                            childFragmentManager, ""
                        )
                        //回调
                        mPayForWelfareDialog.dialogClose = {
                            showCollectRewardVideoDialog(2)
                        }
                        //回调
                        mPayForWelfareDialog.paySuccess = {
                            loadData()
                            showCollectRewardVideoDialog(2)
                        }
                    } else {
                        showCollectRewardVideoDialog(2)
                    }

                } else {
                    if (payingUser != 1) {
                        val mPayForWelfareDialog = PayForWelfareDialog.newInstance()
                        mPayForWelfareDialog.showNow(childFragmentManager, "")

                        //回调
                        mPayForWelfareDialog.dialogClose = {
                            showCollectRewardVideoDialog(1)
                        }
                        //回调
                        mPayForWelfareDialog.paySuccess = {
                            loadData()
                            showCollectRewardVideoDialog(1)
                        }
                    } else {
                        showCollectRewardVideoDialog(1)
                    }
                }
            }

        }
    }

    /**
     * The dismiss callback clears hasInit so the next checkAD can run. The lookAd callback passes
     * the user's ad choice to goToLookRewardVideo.
     */
    private fun showCollectRewardVideoDialog(dialogType: Int) {
        getPermission()
        //获取广告
        val collectRewardVideoDialog = CollectRewardVideoDialog.newInstance(dialogType)
        collectRewardVideoDialog.showNow(
            childFragmentManager, ""
        )
        collectRewardVideoDialog.onDismiss = {
            hasInit = false
        }
        //回调
        collectRewardVideoDialog.lookAd = { advertiserType, advertisingid, advertising ->
            goToLookRewardVideo(
                advertiserType, advertisingid, advertising
            )
        }
    }

    /**
     * 开始看视频，这里分自己的和第三方的
     */
    private fun goToLookRewardVideo(advertiserType: Int, advertisingid: String, advertising: Int) {
        // Launches only when CheckUtil allows collecting a reward. Request code 100 is handled in
        // onActivityResult. Type 4 opens SelfRewardVideoAdActivity with no extras; other types
        // pass advertiserType and advertising, but not advertisingid.
        if (CheckUtil.isCanCollectReward(requireActivity())) {
            //广告类型为4时播放自有广告，其余为第三方广告
            if (advertiserType == 4) {
                startActivityForResult(Intent(context, SelfRewardVideoAdActivity::class.java), 100)
            } else {
                val intent = Intent(context, ThirdPartyRewardVideoActivity::class.java)
                intent.putExtra("advertiserType", advertiserType)
                intent.putExtra("advertising", advertising)
                startActivityForResult(intent, 100)
            }
        }
    }


    /**
     * The callback ignores the outcome, so the dialog opens whether or not the permission is
     * granted.
     */
    private fun getPermission() {
        // 回调
        val callback: RequestCallback =
            RequestCallback { _, _, _ -> }
        // 申请录音权限
        PermissionUtil.requestPermission(
            this, callback, false, Manifest.permission.RECORD_AUDIO
        )
    }

    /**
     * 开始领取逻辑--end
     */
    private fun loadData() {
        // The callback runs asynchronously and may arrive after the view is gone, which onNext
        // checks first.
        com.alralin.network.HttpHelper.getInstance().getCashInfo(object : io.reactivex.Observer<com.alralin.model.bean.respon.UserCashValueInfo> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(res: com.alralin.model.bean.respon.UserCashValueInfo) {
                if (this@DramaTabFragment.view == null) return
                // Only the string code "200" updates the UI and flags; any other response leaves
                // the previous values in place.
                if ("200" == res?.code) {
                    this@DramaTabFragment.requireView().findViewById<ImageView>(R.id.ivUser)
                        ?.let { Picasso.get().load(res.data?.avatarUrl).resize(UIUtils.dip2px(36f), UIUtils.dip2px(36f)).centerCrop().into(it) }
                    this@DramaTabFragment.requireView().findViewById<TextView>(R.id.tvUserNum)?.text = "ID:" + res.data?.userId
                    this@DramaTabFragment.requireView().findViewById<TextView>(R.id.tvIntegral)?.text =
                        com.calrolix.lib_core.util.DataUtils.formatNumber(res.data?.integral)
                    // A missing value becomes -1, which checkAD treats the same as any non-zero
                    // value.
                    todayLoginRedPacket = res.data?.todayLoginRedPacket ?: (-1)
                    Log.e("UserCashValueInfo:--", res.data.toString())
                    // May become null, which checkAD treats as a non-paying user.
                    payingUser = res.data?.payingUser
                }
            }

            override fun onError(e: Throwable) {
                // Errors are only printed; the header and both flags keep their previous values.
                e.printStackTrace()
            }

            override fun onComplete() {
            }
        })
    }

    override fun onDestroy() {
        // Timers are stopped before super so they cannot tick into a destroyed fragment.
        releaseRedPackTimer()
        releaseSplashAdTimer()
        super.onDestroy()
        com.alralin.common.utility.bus.Bus.getInstance().removeListener(listener)
    }

    /**
     * 2.初始化Fragment
     */
    private fun createFragments(): List<Fragment> {
        //添加对应的fragment
        val mFragments: MutableList<Fragment> = ArrayList()
        // Each title is appended alongside its fragment so list indices line up with tab
        // positions.
        mFragments.add(DramaFreeServiceImpl.instance.getDramaFreeFragment())
        mTitle.add("免费")

        mFragments.add(DramaVipServiceImpl.instance.getDramaVipFragment())
        mTitle.add("尊享")
        return mFragments
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.e("请求--onActivityResult--==requestCode:" + requestCode + "==resultCode:" + resultCode + "==isPlaySuccess:" + data?.getBooleanExtra(
            "isPlaySuccess", false
        ))
        // Handles only the code from goToLookRewardVideo. On RESULT_OK, the reward dialog reopens
        // as type 3 if collecting is still allowed; any other result does nothing.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                LogUtil.e("请求--onActivityResult==requestCode:" + requestCode + "==resultCode:" + resultCode)
                // requireActivity throws when detached, and showNow throws once state is saved.
                // Either exception is only printed here.
                try {
                    if (CheckUtil.isCanCollectReward(requireActivity())) {
                        //再次弹出领取窗口
                        CollectRewardVideoDialog.newInstance(3)
                            .showNow(childFragmentManager, "")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }
}
