/*
 * Plays the episodes of one short series as a vertical, swipeable pager of per-episode fragments,
 * and can show them in a picture-in-picture window. Startup reads the series id from the intent
 * and asks the view model for its details; the observer rebuilds the fragment list and adapter
 * from the episode list and scrolls to the remembered index. Page changes and scrollToCurrentVideo
 * keep currentPosition, videoData and the paywall overlay in step, and the bus listener moves to
 * the next episode when one finishes. In picture-in-picture a broadcast receiver, registered on
 * entry and unregistered on exit or destroy, turns the window's single remote action into
 * play/pause toggles.
 */
package com.alralin.mvvm.ui.subscribe

import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.Icon
import android.os.Build
import android.util.Rational
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.MainThread
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.google.android.exoplayer2.ui.PlayerView
import com.belretix.ylde.R
import com.luck.picture.lib.tools.DoubleUtils
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.event.AppStatusEvent
import com.alralin.common.utility.bus.event.LookPlayletEvent
import com.alralin.common.utility.bus.event.VideoPlayCsjEvent
import com.alralin.mvvm.dialog.playlet_self.SubscribePlayletSelectDialog
import com.alralin.mvvm.model.request.PrePlayletDetailReq
import com.alralin.mvvm.model.response.SubPlayletDetailByIdModel
import com.alralin.mvvm.model.response.SubVideoInfoModel
import com.alralin.mvvm.ui.playlet.MhxqPlayletDetailFragment
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel

import java.util.ArrayList

import kotlin.jvm.JvmStatic

/**
 * Host activity for the series pager; PlayletViewModel supplies the series detail that drives
 * every page.
 */
class SubscribeLookPlayletActivity : BaseMvvmActivity<PlayletViewModel>() {
    private var ivBack: ImageView? = null
    private var conPre: ConstraintLayout? = null
    private var ivPreBack: ImageView? = null
    private var tvPreButton: TextView? = null
    private var tvPlayletTitle: TextView? = null
    private var viewPager: ViewPager2? = null
    private var reSelectBottom: RelativeLayout? = null
    private var tvPlayetTotalNum: TextView? = null

    private var playletId: String? = null //短剧id

    /**
     * Rebuilt on each detail result, one fragment per entry of episodeList, so a fragment's index
     * equals its episode's index.
     */
    private val mFragments = arrayListOf<Fragment>()
    /**
     * Shared by the page callback, scrollToCurrentVideo, the bus listener and the player and
     * fragment lookups, which all treat it as the adapter position.
     */
    private var currentPosition = 0 //当前播放的视频下标
    private var playletData: SubPlayletDetailByIdModel? = null
    private var isToCharge = false

    private var videoData: SubVideoInfoModel? = null //当前视频item详情

    override fun getLayoutId(): Int {
        return R.layout.activity_subscribe_look_playlet
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    /**
     * The views must be bound by initViewById before the detail request, because the observer that
     * handles the result uses viewPager and the overlay.
     */
    override fun initView() {
        // Static reference to the latest instance. It is set here and onDestroy clears it while it
        // still refers to this instance.
        selfPlayletInstance = this
        //保持屏幕常亮
        keepScreenOn()
        Bus.getInstance().addListener(listener)
        findViewById<ConstraintLayout>(R.id.layout_top_view)?.setPadding(0, getStatusBarHeight(), 0, 0)
        setStatusBar(false)

        // Without a "playletId" extra the fixed fallback id is requested.
        playletId = intent?.getStringExtra("playletId") ?: "159"

        initViewById()

        getPlayletDetailData()
    }

    private fun initViewById() {
        ivBack = findViewById(R.id.iv_back)
        conPre = findViewById(R.id.con_pre)
        ivPreBack = findViewById(R.id.iv_pre_back)
        tvPreButton = findViewById(R.id.tv_pre_button)
        tvPlayletTitle = findViewById(R.id.tv_playlet_title)
        viewPager = findViewById(R.id.view_pager2)
        reSelectBottom = findViewById(R.id.re_select_bottom)
        tvPlayetTotalNum = findViewById(R.id.tv_playet_total_num)
    }

    /**
     * Runs only on the first detail result, so the page-change callback is registered once; later
     * results only swap the adapter.
     */
    private fun initViewPager() {
        //设置适配器
        viewPager?.adapter = MyPagerAdapter2(
            supportFragmentManager,
            lifecycle, mFragments
        )
        //设置可以滑动
        viewPager?.isUserInputEnabled = true
        //设置排列方式
        viewPager?.orientation = ViewPager2.ORIENTATION_VERTICAL
        //设置是否开启嵌套滚动
        viewPager?.isNestedScrollingEnabled = true
        //设置离屏缓存的数量
        viewPager?.offscreenPageLimit = 1
        //给viewPager注册页面切换监听
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position

                tvPlayletTitle?.text = playletData?.playletName
                // For example, position 2 with episodeNum 10 shows 第3集 共10集.
                tvPlayetTotalNum?.text = "选集｜第${currentPosition + 1}集 共${playletData?.episodeNum}集"
                videoData = playletData?.episodeList?.safeGet(currentPosition)
                // While in picture-in-picture the overlay's visibility is left as it was.
                if (!isInPictureMode) {
                    if (videoData?.needVip == true) {
                        conPre?.visibility = View.VISIBLE
                    } else {
                        conPre?.visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * Chooses between first-time pager setup and a plain adapter swap in the observer.
     */
    private var isFirstGetDetail = true
    private fun getPlayletDetailData() {
        val req = PrePlayletDetailReq()
        req.id = playletId
        mViewModel?.getSubscribePlayletDetail(req)
    }

    override fun initData() {
        //关闭按钮
        ivBack?.setOnClickListener { finish() }
        ivPreBack?.setOnClickListener { finish() }
        // Tapping anywhere on the paywall overlay closes the activity.
        conPre?.setOnClickListener { finish() }
        //重选集数
        reSelectBottom?.setOnClickListener {
            // Ignores a second tap that DoubleUtils reports as too fast, so the dialog is not
            // opened twice.
            if (!DoubleUtils.isFastDoubleClick()) {
                showPlayletXJDialog()
            }
        }
    }

    override fun initObserver() {
        // Each detail result replaces playletData and the fragment list, then re-points the pager
        // and hides the loading dialog.
        mViewModel?.getSubPlayletDetailResult?.observe(this) { playDetailModel ->
            playletData = playDetailModel
            mFragments.clear()
            // Each fragment is created with its episode, its index, 0, and 1 when the episode
            // needs VIP, otherwise 0.
            playDetailModel?.episodeList?.forEachIndexed { index, videoModel ->
                val mPlayletFragment = SubscribePlayletDetailFragment.newInstance(
                    videoModel, index, 0, if (videoModel.needVip) 1 else 0
                )
                mFragments.add(mPlayletFragment)
            }

            if (isFirstGetDetail) {
                isFirstGetDetail = false
                initViewPager()
            } else {
                //设置适配器
                viewPager?.adapter = MyPagerAdapter2(
                    supportFragmentManager,
                    lifecycle, mFragments
                )
            }
            // Both branches scroll to currentPosition, which is 0 before any move, so a reload
            // keeps the viewer at the same index; for example being on index 4 reopens index 4.
            if (currentPosition > 0) {
                scrollToCurrentVideo(currentPosition, false)
            } else {
                scrollToCurrentVideo(0, false)
            }
            hideLoadingDialog()
        }
    }

    override fun onPause() {
        super.onPause()
        LogUtil.e("请求onPause==")
    }

    override fun onResume() {
        super.onResume()
        LogUtil.e("请求onResume==")
    }

    override fun onStop() {
        super.onStop()
        LogUtil.e("请求onStop==")
        // Stopping while in picture-in-picture, as when the window is dismissed, finishes the
        // activity instead of leaving it in the background.
        if (isInPictureMode) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching from the bus keeps events from reaching a destroyed activity.
        Bus.getInstance().removeListener(listener)
        MainThread.remove {}
        // A newer instance may already hold the static reference; only clear it when it still
        // points here.
        if (selfPlayletInstance === this) {
            selfPlayletInstance = null
        }
        // mReceiver is non-null only while the picture-in-picture receiver is registered.
        mReceiver?.run {
            unregisterReceiver(this)
            mReceiver = null
        }
        LogUtil.e("请求倒计时==onDestroy==" + UserInfoUtil.getWaitLookTime())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Sets currentPosition before moving the pager; setCurrentItem also fires onPageSelected,
     * which repeats the same bookkeeping.
     */
    private fun scrollToCurrentVideo(pos: Int, isSmooth: Boolean) {
        currentPosition = pos
        viewPager?.setCurrentItem(pos, isSmooth)

        // videoData becomes null when there is no detail or no episode list, and then the overlay
        // is hidden.
        videoData = playletData?.takeIf { it.episodeList != null }?.run {
            episodeList?.safeGet(pos)
        }
        if (videoData?.needVip == true) {
            conPre?.visibility = View.VISIBLE
        } else {
            conPre?.visibility = View.GONE
            // The title is set here only for free episodes; onPageSelected sets it for every page.
            tvPlayletTitle?.text = playletData?.playletName
        }
    }

    private fun showPlayletXJDialog() {
        // The dialog receives the current index and the whole series detail; its listeners are
        // attached right after it is shown.
        val mPlayXJDialog = SubscribePlayletSelectDialog.newInstance(currentPosition, playletData)
        mPlayXJDialog.showNow(supportFragmentManager, "")
        mPlayXJDialog.onClickUnlockListener = { position, bean ->
            scrollToCurrentVideo(position, false)
        }
        // Locked episodes need a logged-in user; once scrolled to, a VIP episode shows the overlay
        // through scrollToCurrentVideo.
        mPlayXJDialog.onClickLockListener = { position, bean ->
            if (MyApplication.isNotLogin()) {
                ToastUtils.normal("请先登录")
            } else {
                scrollToCurrentVideo(position, false)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtil.e("请求视频播放--onNewIntent")
        // A new id reloads the series, but currentPosition is not reset, so the new series opens
        // at the previous index.
        playletId = intent?.getStringExtra("playletId") ?: "0"
        getPlayletDetailData()
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
    }

    /**
     * 是否支持画中画模式
     */
    private fun isCanPipModel(): Boolean {
        // Picture-in-picture APIs exist from API 24, and the device must also declare the feature.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //系统大于7.0
            return packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
        }
        return false
    }

    /**
     * 开启画中画模式
     */
    private fun enterPipModel() {
        //判断当前视频是否在播放
        if (!videoIsPlay()) {
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return
        }
        if (packageManager?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) == true) {
            //是否支持画中画
            updatePictureInPictureActions(
                com.dalvoza.video.R.drawable.jz_pause_normal, "画中画", CONTROL_TYPE_PLAY, 100
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // builder is created by updatePictureInPictureActions on API 26 and above, so it
                // is non-null here on those versions.
                builder?.run { enterPictureInPictureMode(build()) }
            }
        }
    }

    private var builder: PictureInPictureParams.Builder? = null
    /**
     * Rebuilds the single remote action on the shared builder and pushes the new params to the
     * window; the request codes 100, 101 and 102 keep PendingIntents for different states
     * distinct, since extras alone do not distinguish them.
     */
    private fun updatePictureInPictureActions(
        iconId: Int, title: String, controlType: Int, requestCode: Int
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (builder==null){
                builder = PictureInPictureParams.Builder()
            }

            val actions = ArrayList<RemoteAction>()

            // Tapping the action broadcasts ACTION_MEDIA_CONTROL carrying controlType, which the
            // receiver below handles.
            val intent = PendingIntent.getBroadcast(this, requestCode, Intent(ACTION_MEDIA_CONTROL).apply {
                putExtra(EXTRA_CONTROL_TYPE, controlType)
            }, 0)
            //添加一个开关
            val action = RemoteAction(
                Icon.createWithResource(this, iconId), title, "Tarnwell", intent
            )
            actions.add(action)
            builder?.apply {
                setActions(actions)
                //设置宽高比例，分子超过分母2.39，低于0.42会抛异常
                setAspectRatio(Rational(3, 5))
                //大于31后设置平滑切换
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // These builder options exist from API 31 only.
                    setSeamlessResizeEnabled(true)
                    setAutoEnterEnabled(false)
                }
                // The result of this build() is discarded; apply returns the builder, which is
                // built again for setPictureInPictureParams.
                build()
            }?.run {
                //更新参数
                setPictureInPictureParams(build())
            }
        }
    }

    private var isInPictureMode = false //是否处于画中画模式中
    private var mReceiver: BroadcastReceiver? = null

    /**
     * 画中画模式发生变换回调（画中画模式有变化的时候触发）
     * isInPictureInPictureMode 是否处于画中画模式
     * newConfig 窗口配置信息
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        isInPictureMode = isInPictureInPictureMode
        LogUtil.e("请求是否处于画中画模式==$isInPictureMode")
        if (isInPictureMode) {
            //切换到画中画模式
            ivBack?.visibility = View.GONE
            tvPlayletTitle?.visibility = View.GONE
            getCurrentVideoFragment()?.onResume()
            // Play and pause come from the window's remote action instead of the player's own
            // controls.
            getCurrentVideoPlayer()?.useController = false

            mReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (ACTION_MEDIA_CONTROL == intent?.action) {
                        // status is null when no player view is found, and then the broadcast is
                        // ignored.
                        val status = getCurrentVideoPlayer()?.player?.isPlaying
                        if (status == true) {
                            //当前处于播放状态，则暂停
                            updatePlayStatus(false)
                            LogUtil.e("请求画中画模式==ON_CLICK_PAUSE")
                        } else if (status == false) {
                            //当前处于暂停状态，则开始播放
                            updatePlayStatus(true)
                            LogUtil.e("请求画中画模式==ON_CLICK_RESUME")
                        }
                    }
                }
            }
            registerReceiver(mReceiver, IntentFilter(ACTION_MEDIA_CONTROL))
        } else {
            //切换回视频正常播放状态
            isInPictureMode = false
            ivBack?.visibility = View.VISIBLE
            tvPlayletTitle?.visibility = View.VISIBLE
            getCurrentVideoPlayer()?.useController = true
            unregisterReceiver(mReceiver)
            mReceiver = null
        }
    }

    /**
     * Bus events handled by this activity; the listener is added in initView and removed in
     * onDestroy.
     */
    private val listener: (BusEvent) -> Unit = {
        when (it) {
            is AppStatusEvent -> if (it.isSuccess) {
            } else {
            }

            is LookPlayletEvent -> {//本集播放完，切到下一集
                LogUtil.e("请求视频播放---本集完")
                // Stops at the last fragment; with 10 fragments, an end at index 9 changes
                // nothing.
                if (currentPosition < mFragments.size - 1) {
                    // In picture-in-picture the old fragment is paused, the pager jumps without
                    // animation, and the new page's controls are hidden before its fragment is
                    // resumed.
                    if (isInPictureMode) {
                        getCurrentVideoFragment()?.onPause()
                        currentPosition++
                        scrollToCurrentVideo(currentPosition, false)
                        getCurrentVideoPlayer()?.useController = false
                        getCurrentVideoFragment()?.onResume()
                    } else {
                        currentPosition++
                        scrollToCurrentVideo(currentPosition, true)
                    }
                }
            }

            is VideoPlayCsjEvent->{
                // This event closes the activity only when it is in picture-in-picture.
                if (isInPictureMode){
                    finish()
                }
            }
        }
    }

    /**
     * 找到当前ViewPager下的播放器
     */
    private fun getCurrentVideoPlayer(): PlayerView? {
        // ViewPager2's first child is its internal RecyclerView; findViewByPosition returns null
        // when the page is not laid out, and then no player is found.
        val recyclerView = viewPager?.getChildAt(0) as RecyclerView?
        val view = recyclerView?.run {
            layoutManager?.findViewByPosition(currentPosition)
        }
        return view?.run { findViewById<PlayerView>(R.id.exoplayer_videoView) }
    }

    /**
     * 找到当前ViewPager下的fragment
     */
    private fun getCurrentVideoFragment(): MhxqPlayletDetailFragment? {
        // Looks up the fragment at currentPosition in mFragments.
        return mFragments.safeGet(currentPosition) as MhxqPlayletDetailFragment?
    }

    /**
     * 判断当前视频是否在播放
     */
    private fun videoIsPlay(): Boolean {
        // A missing player or player counts as not playing.
        val status = getCurrentVideoPlayer()?.player?.isPlaying ?: false
        LogUtil.e("请求视频播放状态--" + currentPosition + "==" + status)
        return status
    }

    /**
     * After the toggle the action shows the opposite control: playing shows the pause icon with
     * CONTROL_TYPE_PLAY, paused shows the play icon with CONTROL_TYPE_PAUSE.
     */
    private fun updatePlayStatus(isCurrentPlay: Boolean) {
        val videoPlayer = getCurrentVideoPlayer()
        if (isCurrentPlay) {
            videoPlayer?.player?.play()
            updatePictureInPictureActions(
                com.dalvoza.video.R.drawable.jz_pause_normal, "画中画", CONTROL_TYPE_PLAY, 101
            )
        } else {
            videoPlayer?.player?.pause()
            updatePictureInPictureActions(
                com.dalvoza.video.R.drawable.jz_play_normal, "画中画", CONTROL_TYPE_PAUSE, 102
            )
        }
    }

    /**
     * The same action string is used for the broadcast PendingIntent and the receiver's
     * IntentFilter, so the two must match.
     */
    private val ACTION_MEDIA_CONTROL = "media_control"  //过滤器action，刷新播放状态

    private val EXTRA_CONTROL_TYPE = "control_type" // 控制类型

    private val CONTROL_TYPE_PLAY = 1  // 播放

    private val CONTROL_TYPE_PAUSE = 2 // 暂停

    companion object {
        /**
         * Static reference to the latest instance, set in initView and cleared in onDestroy.
         */
        var selfPlayletInstance: SubscribeLookPlayletActivity? = null

        @JvmStatic
        fun start(context: Context, playletId: String?) {
            // A null id shows a toast and starts nothing.
            if (playletId == null) {
                ToastUtils.normal("短剧id为空")
                return
            }
            Intent(context, SubscribeLookPlayletActivity::class.java).apply {
                putExtra("playletId", playletId)
                context.startActivity(this)
            }
        }
    }
}
