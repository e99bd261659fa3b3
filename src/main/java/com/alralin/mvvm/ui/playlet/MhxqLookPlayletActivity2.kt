/*
 * Plays a short-drama series as a vertical pager with one fragment per episode. Detail, watch-log
 * and wallet data come from PlayletViewModel, and every response is handled in initObserver. When
 * the user lands on an episode, CheckUtil.isUnlockVideo decides whether it is playable. If it is
 * not, the honey balance is spent automatically or an unlock dialog is shown. That dialog's ad
 * path runs a chain: addLookAdLog, then adUnlockVideo, then getAdUnlockVideo, which rewrites up to
 * three episode URLs and rebuilds the pager. currentPosition, playletData, mFragments, adLogId and
 * isLookAdSuccess are shared by observers, dialogs and the bus listener, so their values depend on
 * the order in which responses arrive. In picture-in-picture the screen chrome is hidden, play and
 * pause come from a broadcast fired by a RemoteAction, and the activity finishes when stopped.
 */
package com.alralin.mvvm.ui.playlet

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
import android.os.Handler
import android.os.Looper
import android.util.Rational
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.MainThread
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.google.android.exoplayer2.ui.PlayerView
import com.belretix.ylde.R
import com.dalvoza.video.mvvm.ad_video.MhxqRewardVideoActivity
import com.alralin.alipay.AlipayUtil
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.event.AppStatusEvent
import com.alralin.common.utility.bus.event.LookPlayletEvent
import com.alralin.common.utility.bus.event.VideoPlayCsjEvent
import com.alralin.contants.PublicConstant
import com.alralin.mvvm.common.CheckUtil
import com.alralin.mvvm.common.VideoToolView
import com.alralin.mvvm.dialog.playlet_self.MhxqPlayletHistoryDialog
import com.alralin.mvvm.dialog.playlet_self.MhxqPlayletXuanJiDialog
import com.alralin.mvvm.dialog.playlet_self.MhxqSelfPlayletUnlockDialog
import com.alralin.mvvm.dialog.playlet_self.ShareDialog
import com.alralin.mvvm.model.request.AddLookAdLogReq
import com.alralin.mvvm.model.request.EventTrackingAddReq
import com.alralin.mvvm.model.request.GetAdUnlockVideoReq
import com.alralin.mvvm.model.request.GetBuyPlayletUrlReq
import com.alralin.mvvm.model.request.HoneyBuyPlayletReq
import com.alralin.mvvm.model.request.PlayletActionReq
import com.alralin.mvvm.model.request.PlayletAdvertisingTypReq
import com.alralin.mvvm.model.request.PlayletDetailReq
import com.alralin.mvvm.model.request.PlayletRechargeReq
import com.alralin.mvvm.model.request.SaveAndGetPlayletLogReq
import com.alralin.mvvm.model.response.PlayletDetailByIdModel
import com.alralin.mvvm.model.response.VideoInfoModel
import com.alralin.mvvm.ui.playlet.view.WatchVideoRewardView
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel

import kotlin.jvm.JvmStatic

/**
 * Screen for one playlet at a time. playletId can be swapped at runtime (history dialog,
 * onNewIntent), which resets and reloads the same pager rather than opening a new screen.
 */
@Suppress("DEPRECATION")
class MhxqLookPlayletActivity2 : BaseMvvmActivity<PlayletViewModel>() {
    /**
     * Read from the "playletId" extra with 0 as the default. The history dialog and onNewIntent
     * replace it before re-requesting detail and log, and every request below reads it at call
     * time.
     */
    var playletId: Long = 0 //短剧id
    var playletData: PlayletDetailByIdModel? = null //短剧数据
    /**
     * Zero-based page index, while requests send currentPosition + 1 as the episode number. For
     * example, a watch log with num 3 sets it to 2, and buying that page sends playletNum 3.
     */
    var currentPosition = 0 //当前播放位置

    /**
     * Time of the last recharge-dialog request that isShowRechargeDialog let through; 0 until the
     * first one.
     */
    private var firstShowTime = 0L

    private var ivBack: ImageView? = null
    private var tvPlayletTitle: TextView? = null
    private var videoToolView: VideoToolView? = null
    private var viewPager: ViewPager2? = null
    private var watchVideoRewardView: WatchVideoRewardView? = null

    /**
     * Holds one MhxqPlayletDetailFragment per entry of playletData.officialVideos, at the same
     * index. getCurrentVideoFragment relies on that index match. The list is cleared and refilled
     * whole, and a new adapter is then built over it.
     */
    val mFragments: ArrayList<Fragment> = ArrayList() //储存所有的fragment

    /**
     * Sent as source in both the ad-log and the ad-unlock requests; this class never reassigns it.
     */
    private var source = 4
    /**
     * Set to 1 by the unlock dialog's ad path and to 2 by the advertising-config response.
     * addLookAdLog reads it, so it must be set before that call.
     */
    private var advertisingType = 1 //广告类型 (1:金币解锁广告 2:全集解锁广告)
    /**
     * Cleared before each new ad log and filled from addLookAdLogResult. adUnlockVideo and
     * getAdUnlockVideo both send it, so they only make sense after that response.
     */
    private var adLogId: String? = null //广告记录id
    /**
     * Mirrors onPictureInPictureModeChanged. While true, onPageSelected skips the purchase and
     * dialog checks, and onStop or a VideoPlayCsjEvent finishes the activity.
     */
    private var isInPictureMode = false //是否处于画中画
    private var isToCharge = false//是否前往充值
    /**
     * Only the first detail response calls initViewPager, which registers the page callback. Later
     * responses just swap the adapter, so the callback is never registered twice.
     */
    private var isFirstGetDetail = true
    /**
     * Created lazily on API 26+ inside updatePictureInPictureActions; it stays null on older
     * versions.
     */
    private var builder: PictureInPictureParams.Builder? = null
    /**
     * Fallback full-series price, used only when playletData.fullPrice is null.
     */
    private var buyPlayletPrice = 9.9 //购买短剧价格
    /**
     * Honey cost of the episode being bought. onPageSelected sets it immediately before
     * honeyBuyPlaylet sends it.
     */
    private var tradeNumber: Double = 0.0 //蜂蜜需要的数量
    /**
     * Latest wallet balance, or 0.0 when the wallet response is null. onPageSelected compares it
     * against the episode's mbNumber.
     */
    private var honeyBalanceNum: Double = 0.0 //蜜蜂数量
    /**
     * Taken from the detail response. It is passed to CheckUtil.isUnlockVideo and to every episode
     * fragment.
     */
    private var vipNum: Int = 0 //是vip状态 (选集弹窗用)
    /**
     * Episode model at currentPosition, refreshed whenever the page changes. The unlock dialog
     * receives it, and URL updates are written into it in place.
     */
    private var videoData: VideoInfoModel? = null
    /**
     * Non-null only between entering and leaving picture-in-picture.
     */
    private var mReceiver: BroadcastReceiver? = null

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set by MhxqRewardVideoActivity.videoCompleteListener when the reward ad finishes. onResume
     * checks it to continue the unlock chain, and unlockThreeEpisodesVideo clears it.
     */
    var isLookAdSuccess: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_look_playlet2
    }

    /**
     * Returns false, so initView pads the top bar by the status-bar height itself.
     */
    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    /**
     * Order matters here. playletId must be read from the intent before the three requests,
     * because each request copies it. The view fields must be found before the reward timer is
     * started.
     */
    override fun initView() {
        selfPlayletInstance = this
        keepScreenOn()

        // Subscribes the bus listener for episode-end and playback events; onDestroy removes it.
        Bus.getInstance().addListener(listener)

        val topView = findViewById<ConstraintLayout>(R.id.layout_top_view)
        if (topView != null) {
            // The layout does not fit system windows, so the top bar is pushed below the status
            // bar by hand.
            topView.setPadding(0, getStatusBarHeight(), 0, 0)
        }

        setStatusBar(false)

        playletId = intent?.getLongExtra("playletId", 0) ?: 0
        initViewById()

        // These three responses can arrive in any order. If the log comes first, it only sets
        // currentPosition (mFragments is still empty), and the later detail response scrolls
        // there. If the detail comes first, it scrolls to 0 and the log then scrolls to the logged
        // episode.
        getWalletInfo()
        getPlayletDetailData() //获取短剧详情数据
        getPlayletLogInfo() //获取观看日志

        dayActivityAdd()

        // The reward timer is paused in onPause and onStop, reset in onResume, and stopped in
        // onDestroy.
        watchVideoRewardView?.startWaitTimer() //开始并倒计时
    }

    private fun initViewById() {
        ivBack = findViewById(R.id.iv_back)
        tvPlayletTitle = findViewById(R.id.tv_playlet_title)
        videoToolView = findViewById(R.id.videoToolView)
        viewPager = findViewById(R.id.view_pager2)
        watchVideoRewardView = findViewById(R.id.watch_video_reward)
    }

    /**
     * Called once, from the first detail response. Later data changes only replace the adapter, so
     * this page callback stays registered over every adapter.
     */
    private fun initViewPager() {
        val adapter = MyPagerAdapter2(supportFragmentManager, lifecycle, mFragments)
        viewPager?.let {
            it.adapter = adapter
            //设置是否可以滑动,
            it.isUserInputEnabled = true
            //设置布局方向,VERTICAL上下,HORIZONTAL左右
            it.orientation = ViewPager2.ORIENTATION_VERTICAL
            //设置ViewPager2是否支持嵌套滑动
            it.isNestedScrollingEnabled = true
            //预加载的页面数量
            it.offscreenPageLimit = 1
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    currentPosition = position
                    tvPlayletTitle?.text = "${playletData?.playletName}#${currentPosition + 1}#"

                    // The title and videoData follow the selected page before the lock check reads
                    // videoData's URL.
                    videoData = playletData?.officialVideos?.safeGet(currentPosition)
                    if (!isInPictureMode) {
                        if (!CheckUtil.isUnlockVideo(position, vipNum, videoData?.m3u8url, playletData?.needVip)
                        ) {
                            // A null mbNumber counts as 0.0. For example, with a balance of 10 and
                            // an episode cost of 5, honeyBuyPlaylet is sent with tradeNumber 5.
                            // With a balance of 3, the unlock dialog is shown instead, after 250
                            // ms.
                            if ((videoData?.mbNumber ?: 0.0) <= honeyBalanceNum) {
                                //如果蜜蜂可以支付,调用蜜蜂支付,否则弹出接口弹窗
                                tradeNumber = (videoData?.mbNumber ?: 0.0)
                                honeyBuyPlaylet()
                            } else {
                                // scrollToCurrentVideo posts the same delayed dialog when it moves
                                // to a locked page. The isShowRechargeDialog gate lets only the
                                // first of the two through.
                                MainThread.postDelayed({
                                    if (isShowRechargeDialog()) {
                                        showRechargeDialog()
                                    }
                                }, 250)
                            }
                        }
                    }
                    LogUtil.e("请求视频是否画中画---$isInPictureMode")
                    LogUtil.e("请求视频地址---${LocalCacheUtil.getMhxqCdnUrl()}${videoData?.m3u8url}")
                    LogUtil.e("请求视频封面---${LocalCacheUtil.getMhxqCdnUrl()}${videoData?.numCover}")
                }
            })
        }
    }

    //防止快速点击(1000毫秒内不能重复弹出)
    private fun isShowRechargeDialog(): Boolean {
        // Lets one request through per 1000 ms window and records its time. For example, a request
        // at t=0 passes, one at t=400 is refused, and one at t=1200 passes.
        if (System.currentTimeMillis() - firstShowTime < 1000) {
            return false
        } else {
            firstShowTime = System.currentTimeMillis()
            return true
        }
    }

    //请求接口
    /**
     * 请求钱包信息
     */
    private fun getWalletInfo() {
        mViewModel?.getMhxqWallet()
    }

    /**
     * 获取短剧详情数据
     */
    fun getPlayletDetailData() {
        val playletDetailReq = PlayletDetailReq()
        playletDetailReq.playletId = playletId
        playletDetailReq.isShow = "1" // 是否显示数据 0:不显示 1:显示
        playletDetailReq.tenantId = "1"
        playletDetailReq.appid = "h5"
        mViewModel?.getMhxqPlayletDetail(playletDetailReq)
        LogUtil.e("请求短剧---sdk")
    }

    /**
     * The response sets currentPosition from the logged episode number and scrolls there once
     * fragments exist.
     */
    fun getPlayletLogInfo() {
        val saveAndGetPlayletLogReq = SaveAndGetPlayletLogReq()
        saveAndGetPlayletLogReq.playletId = playletId
        saveAndGetPlayletLogReq.tenantId = "1"
        mViewModel?.getMhxqPlayletLog(saveAndGetPlayletLogReq)
    }

    /**
     * 蜜蜂支付单集
     */
    private fun honeyBuyPlaylet() {
        val honeyBuyPlaylet = HoneyBuyPlayletReq()
        honeyBuyPlaylet.playletId = playletId
        honeyBuyPlaylet.playletNum = currentPosition + 1
        honeyBuyPlaylet.type = 7 // 1:gm钱包,2:微信,3:支付宝,4:粉单价,5.看广告,6.蜜蜂余额 7.单集解锁,8.全集解锁
        honeyBuyPlaylet.tradeName = "支付"
        honeyBuyPlaylet.tradeNumber = tradeNumber
        mViewModel?.mhxqHoneyBuyPlaylet(honeyBuyPlaylet)
    }

    /**
     * 追剧操作
     */
    private fun playletAction() {
        val playletActionReq = PlayletActionReq()
        playletActionReq.action = 2
        playletActionReq.playletId = playletId
        playletActionReq.playletNum = currentPosition + 1
        playletActionReq.tenantId = 1
        mViewModel?.mhxqPlayletAction(playletActionReq)
    }

    /**
     * 广告配置
     */
    private fun getAdvertising() {
        val playletAdvertisingTypReq = PlayletAdvertisingTypReq()
        playletAdvertisingTypReq.appId = "h5" //应用id
        playletAdvertisingTypReq.tenantId = 1
        mViewModel?.mhxqPlayletAdvertisingType(playletAdvertisingTypReq)
    }

    /**
     * 观看广告日志记录
     */
    private fun addLookAdLog() {
        val addLookajReq = AddLookAdLogReq()
        addLookajReq.advertisingId = "app自营"
        addLookajReq.tenantId = 1
        addLookajReq.playletId = playletId
        addLookajReq.playletNum = currentPosition + 1
        addLookajReq.type = 2 //广告来源 1-穿山甲,2-自营,3-广点通
        addLookajReq.source = source //01-未锁着广告,02-选集锁链点,03-轮播图,04-金刚区,05-推荐,06-历史记录,07全部,08收藏
        addLookajReq.advertisingType = advertisingType //1-看广告得金币,2-看广告得全集
        mViewModel?.addMhxqLookAdLog(addLookajReq)
    }

    /**
     * 上传解锁视频请求
     */
    private fun adUnlockVideo() {
        val reqModel = GetAdUnlockVideoReq()
        reqModel.adLogId = adLogId
        mViewModel?.adMhxqUnlockVideo(reqModel)
    }

    /**
     * 获取3集视频播放地址
     */
    private fun getAdUnlockVideo() {
        val getAdUnlockVideoReq = GetAdUnlockVideoReq()
        getAdUnlockVideoReq.adLogId = adLogId
        getAdUnlockVideoReq.source = source //调用广告解锁视频地址的来源端
        getAdUnlockVideoReq.tenantId = 1
        mViewModel?.getMhxqAdUnlockVideo(getAdUnlockVideoReq)
    }

    /**
     * 支付全集
     */
    private fun unlockAllVideo() {
        val playletRechargeReq = PlayletRechargeReq()
        playletRechargeReq.agentCode = PublicConstant.mhxqAgentCode
        playletRechargeReq.clientType = 2 //客户端来源类型:1-微信;2-支付宝;3-app支付宝;4-app微信
        playletRechargeReq.payType = 2 //支付类型:1-金币,(unionPay不传)2支付宝, 3微信
        playletRechargeReq.platform = "ylde" //来源平台
        playletRechargeReq.isPayFull = 1 //是否全集支付:1全集，2单集
        playletRechargeReq.playletId = playletId //短剧id
        playletRechargeReq.playletNum = currentPosition + 1 //第几集充值
        playletRechargeReq.money =
            playletData?.fullPrice ?: buyPlayletPrice //payFull = 1的时候必传
        playletRechargeReq.istributorsId = UserInfoUtil.getUserId()
        mViewModel?.mhxqHoneyRecharge(playletRechargeReq)
    }

    /**
     * 每日活动新增
     */
    private fun dayActivityAdd() {
        val req = EventTrackingAddReq()
        req.type = 5 //事件类型:1-签到;2-观看广告;3-抽奖;4-浏览商品;5-进入看剧详情页;6-进入首页
        req.eventKey = "进入看剧详情页" //事件具体内容
        mViewModel?.eventTrackingAdd(req)
    }

    //观看视频激励
    private fun watchVideoRewardCoin() {
        mViewModel?.welfareCenterWatchVideoRewardCoin()
    }

    //按钮监听
    override fun initData() {
        //返回
        ivBack?.setOnClickListener {
            finish()
        }

        // A tap on the reward view sends the reward request; its response observer does nothing.
        watchVideoRewardView?.onClickRewardListener = {
            watchVideoRewardCoin()
        }

        videoToolView?.let { toolView ->
            //历史打开弹窗
            toolView.onClickHistoryListener = {
                MhxqPlayletHistoryDialog.newInstance().let {
                    // The history dialog is shown synchronously, so its callback can be attached
                    // right after showNow.
                    it.showNow(supportFragmentManager, "")
                    it.onClickPlayletHistory = { newPlayletId ->
                        if (newPlayletId != playletId) {
                            mFragments.clear()
                            currentPosition = 0 //当前播放位置
                            playletData = null //短剧数据
                            playletId = newPlayletId ?: 0 //短剧id
                            getPlayletDetailData() //获取短剧详情数据
                            getPlayletLogInfo() //获取观看日志
                        }
                    }
               }
            }
            //分享弹窗
            toolView.onClickShareListener = {
                val title: String = playletData?.playletName ?: ""
                val introduceInfo: String = playletData?.synopsis ?: ""
                val thumbnailUrl: String =
                    LocalCacheUtil.getMhxqCdnUrl() + playletData?.cover

                ShareDialog(mContext , title , introduceInfo , thumbnailUrl).show()
            }

            //追剧/取消追剧
            toolView.onClickZhuiJuListener = {
                playletAction()
            }

            //选集
            toolView.onClickXuanJiListener = {
                showPlayletXuanJiDialog()
            }
        }
    }

    override fun initObserver() {
        mViewModel?.let { viewModel ->
            //获取钱包信息返回值
            viewModel.getWalletInfoResult.observe(this) { walletInfoBean ->
                honeyBalanceNum = walletInfoBean?.mbBalance ?: 0.0
            }

            //获取短剧详情数据请求返回值
            viewModel.getPlayletDetailResult.observe(this) { detail ->
                playletData = detail
                vipNum = detail?.vipNum ?: 0 //vipNum  VIP解锁的视频
                //初始化视频播放器
                mFragments.clear()
                // The fragment index equals the episode index, which is what currentPosition and
                // getCurrentVideoFragment depend on.
                detail?.officialVideos?.forEachIndexed { index, it ->
                    val fragment =
                        MhxqPlayletDetailFragment.newInstance(it, index, vipNum, playletData?.needVip)
                    mFragments.add(fragment)
                }

                if (isFirstGetDetail) {
                    isFirstGetDetail = false
                    initViewPager() //第1次初始化
                } else {
                    viewPager?.adapter = MyPagerAdapter2(supportFragmentManager, lifecycle, mFragments)  //第2次更新数据
                }

                //获取视频
                if (currentPosition > 0) {
                    scrollToCurrentVideo(currentPosition, false)
                } else {
                    scrollToCurrentVideo(0, false)
                }

                videoToolView?.setInitZhuiJuStatus(detail?.isCollect) //追剧状态

                // This also ends the loading dialog shown by the unlock dialog's buy-all path.
                hideLoadingDialog() //隐藏加载
                LogUtil.e("请求vipNum--${vipNum}---自动消耗mbAuto--${playletData?.mbAuto}")
            }

            //获取短剧观看日志请求返回值
            viewModel.getPlayletLogResult.observe(this) { playletLog ->
                currentPosition = (playletLog?.num ?: 1) - 1
                if (mFragments.size > 0) {
                    scrollToCurrentVideo(currentPosition, false)
                }
            }

            //蜜蜂购买后刷新余额,获取播放地址
            viewModel.honeyBuyPlayletResult.observe(this) {
                getWalletInfo()
                viewModel.getBuyPlayletUrl(GetBuyPlayletUrlReq("1", playletId, currentPosition + 1))
            }

            //请求播放地址
            viewModel.getBuyPlayletUrlResult.observe(this) {
                // The new URL is written into the episode model before scrollToCurrentVideo runs,
                // so CheckUtil.isUnlockVideo receives the purchased URL and no dialog is posted.
                // The fragment then gets the updated model directly.
                videoData = playletData?.officialVideos?.safeGet(currentPosition)
                videoData?.m3u8url = it?.m3u8url //更新播放地址
                videoData?.let {
                    playletData?.officialVideos?.set(currentPosition, it)
                }
                scrollToCurrentVideo(currentPosition, false)
                //更新列表数据
                (mFragments.safeGet(currentPosition) as MhxqPlayletDetailFragment?)?.setVideoData(videoData)
            }

            //追剧数据
            viewModel.playletActionResult.observe(this) {
                videoToolView?.setUpdateZhuiJuStatus()
            }

            //广告配置数据
            viewModel.getAdvertisingResult.observe(this) {
                // Only config type 2 starts the reward ad, with mode 2. adLogId is cleared so the
                // ad-log response for this ad supplies a fresh id.
                if (it?.advertisementType == 2) { //(1:自营 2:穿山甲广告 3:广点通 4:分享 5:打开已选活动 6:立即申领 7:跳转小程序领取)
                    advertisingType = 2 //广告类型 (1:金币解锁广告 2:全集解锁广告)
                    MhxqRewardVideoActivity.start(mContext, 2) //0:金币购买广告 1:全集购买广告 2:每日奖励广告 3:解锁未免费广告
                    MhxqRewardVideoActivity.videoCompleteListener = {
                        isLookAdSuccess = true
                    }
                    adLogId = null
                    addLookAdLog()
                }
            }

            //观看广告配置
            viewModel.addLookAdLogResult.observe(this) {
                // An empty id stops the chain. Otherwise the id is kept, and if the ad has not
                // finished yet, the return to onResume later calls adUnlockVideo through
                // unlockThreeEpisodesVideo.
                if (it.isNullOrEmpty()) {
                    hideLoadingDialog()
                } else {
                    adLogId = it
                    if (isLookAdSuccess) {
                        adUnlockVideo()
                    }
                }
            }

            //上传解锁视频请求
            viewModel.getAdUnlockVideoResult.observe(this) {
                // The unlocked URLs are requested only after the server accepts the ad report; a
                // failure just ends the loading state.
                if (it.success) {
                    getAdUnlockVideo()
                } else {
                    hideLoadingDialog()
                }
            }

            //解锁三集视频返回值
            viewModel.getAdUnlockVideoListResult.observe(this) {
                if (it.officialVideos.isNullOrEmpty()) {
                    hideLoadingDialog()
                } else {
                    hideLoadingDialog()

                    // Response URLs 0..2 are mapped onto pages currentPosition..currentPosition+2.
                    // For example, at position 4, episodes 5, 6 and 7 get the new URLs. A page
                    // with no model is left as null and skipped at its set call.
                    val video1 = playletData?.officialVideos?.safeGet(currentPosition)
                    val video2 = playletData?.officialVideos?.safeGet(currentPosition + 1)
                    val video3 = playletData?.officialVideos?.safeGet(currentPosition + 2)

                    video1?.m3u8url = it.officialVideos?.safeGet(0)?.m3u8url
                    video2?.m3u8url = it.officialVideos?.safeGet(1)?.m3u8url
                    video3?.m3u8url = it.officialVideos?.safeGet(2)?.m3u8url
                    video1?.let {
                        playletData?.officialVideos?.set(currentPosition, it)
                    }
                    video2?.let {
                        playletData?.officialVideos?.set(currentPosition + 1, it)
                    }
                    video3?.let {
                        playletData?.officialVideos?.set(currentPosition + 2, it)
                    }

                    // Every fragment is rebuilt and a new adapter set, so the fragments receive
                    // their new URLs. The pager is then returned to the current episode, since a
                    // new adapter starts at page 0.
                    mFragments.clear()
                    playletData?.officialVideos?.forEachIndexed { index, videoInfoModel ->
                        val fragment =
                            MhxqPlayletDetailFragment.newInstance(videoInfoModel, index, vipNum, playletData?.needVip)
                        mFragments.add(fragment)
                    }

                    viewPager?.adapter =
                        MyPagerAdapter2(supportFragmentManager, lifecycle, mFragments)

                    if (currentPosition > 0) {
                        scrollToCurrentVideo(currentPosition, false)
                    } else {
                        scrollToCurrentVideo(0, false)
                    }
                }
            }

            //调用充值接口返回值
            viewModel.honeyRechargeResult.observe(this) {
                // The recharge response starts the payment task. A successful payment reloads the
                // detail so the new unlock state is applied.
                AlipayUtil.alipayPayTask(it, mContext)
                AlipayUtil.alipayPaySuccess = {
                    getPlayletDetailData()
                }
            }

            //观看广告领取
            viewModel.welfareWatchVideoRewardCoinResult.observe(this) {

            }
        }

    }

    //延时一段时间再请求广告3集接口
    private fun unlockThreeEpisodesVideo() {
        MainThread.postDelayed({
            if (CheckUtil.isCanCollectReward(mContext)) {
                if (adLogId.isNullOrEmpty()) {
                    addLookAdLog()
                } else {
                    adUnlockVideo()
                }
                isLookAdSuccess = false
            }
        }, 300)
    }

    //生命周期
    override fun onPause() {
        super.onPause()
        LogUtil.e("请求onPause==")
        watchVideoRewardView?.pauseTimer()
    }

    override fun onResume() {
        super.onResume()

        // Returning from the reward-ad activity is what continues the unlock chain.
        if (isLookAdSuccess) {
            unlockThreeEpisodesVideo()
        }

        LogUtil.e("请求onResume==")

        watchVideoRewardView?.resetTimer()
    }

    override fun onStop() {
        super.onStop()
        LogUtil.e("请求onStop==")
        // When a picture-in-picture activity stops, it finishes instead of staying alive in the
        // background.
        if (isInPictureMode) {
            finish()
        }

        watchVideoRewardView?.pauseTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(listener)
        MainThread.remove {}
        // The static reference is cleared only if it still points to this instance, so a newer
        // instance that replaced it is kept.
        if (selfPlayletInstance === this) {
            selfPlayletInstance = null
        }

        // The receiver exists only if the activity is destroyed while still in picture-in-picture;
        // normally leaving that mode has already unregistered it.
        mReceiver?.let {
            unregisterReceiver(it) // 取消注册广播接收器
            mReceiver = null
        }

        watchVideoRewardView?.stopTimer()

        LogUtil.e("请求倒计时==onDestroy==" + UserInfoUtil.getWaitLookTime())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 滑到当前视频
     */
    private fun scrollToCurrentVideo(position: Int, isSmoothScroll: Boolean) {
        currentPosition = position
        videoData = playletData?.officialVideos?.safeGet(position)

        tvPlayletTitle?.text =
            "${playletData?.playletName}#${currentPosition + 1}#"

        viewPager?.setCurrentItem(position, isSmoothScroll)

        if (!CheckUtil.isUnlockVideo(position,
                vipNum,
                videoData?.m3u8url,
                playletData?.needVip)
        ) {
            MainThread.postDelayed({
                if (isShowRechargeDialog()) {
                    showRechargeDialog()
                }
            }, 250)
        }
    }

    //显示选集弹窗
    private fun showPlayletXuanJiDialog() {
        // Every callback below scrolls with the dialog's position, which becomes the new
        // currentPosition.
        MhxqPlayletXuanJiDialog.newInstance(currentPosition, playletData)
            .let {
                it.showNow(supportFragmentManager, "")
                it.onClickLockListener = { position, videoInfo ->
                    if (MyApplication.isNotLogin()) {
                        ToastUtils.normal("请先登录")
                    } else {
                        scrollToCurrentVideo(position, false)
                    }
                }

                it.onClickUnlockListener = { position, videoInfo ->
                    scrollToCurrentVideo(position, false)
                }

                // After a purchase inside the dialog, the wallet is re-read and the returned URL
                // is stored in the model before scrolling. This lets the lock check pass, and the
                // current fragment receives the updated model.
                it.onClickBuyPlayletListener = { position, videoInfo ->
                    getWalletInfo()
                    videoData = playletData?.officialVideos?.safeGet(position)
                    videoData?.m3u8url = videoInfo?.m3u8url //更新播放地址
                    videoData?.let {
                        playletData?.officialVideos?.set(position, it)
                    }

                    scrollToCurrentVideo(position, false)

                    //更新列表数据
                    getCurrentVideoFragment()?.setVideoData(videoData)
                }
            }
    }

    //蜜币不足时，弹出接口
    private fun showRechargeDialog() {
        // The unlock dialog is reached through 250 ms delayed posts that can run after the
        // activity is torn down. This check keeps showNow off a destroyed FragmentManager.
        if (supportFragmentManager.isDestroyed) return
        MhxqSelfPlayletUnlockDialog.newInstance(videoData, playletData)
            .let { lockDialog ->
                lockDialog.showNow(supportFragmentManager, "")
                // Same ad chain as the config path, but with advertisingType 1 and reward mode 3.
                // adLogId is cleared before the new ad log.
                lockDialog.onAdUnlockListener = {
                    advertisingType = 1 //广告类型 (1:金币解锁广告 2:全集解锁广告)
                    MhxqRewardVideoActivity.start(mContext, 3) //0:金币购买广告 1:全集购买广告 2:每日奖励广告 3:解锁未免费广告
                    MhxqRewardVideoActivity.videoCompleteListener = {
                        isLookAdSuccess = true
                    }
                    adLogId = null
                    addLookAdLog()
                }

                // After a full-series purchase, the detail is re-read after a one-second delay.
                // The loading dialog stays up until the detail observer hides it.
                lockDialog.onBuyAllListener = {
                    showLoadingDialog()
                    MainThread.postDelayed({
                        getPlayletDetailData()
                    }, 1000)
                }

                lockDialog.goRecharge = {
                    isToCharge = it
                }
            }
    }

    /**
     * Reloads wallet, detail and log for the new id. currentPosition is kept until the log
     * response replaces it.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtil.e("请求视频播放--onNewIntent")
        playletId = intent?.getLongExtra("playletId", 0) ?: 0
        getWalletInfo()
        getPlayletDetailData() //获取短剧详情数据
        getPlayletLogInfo() //获取观看日志
    }

    private val listener: (BusEvent) -> Unit = { busEvent ->
        when (busEvent) {
            is AppStatusEvent -> {
            }

            is LookPlayletEvent -> {
                LogUtil.e("请求视频播放---本集完")
                // Advances only when a next page exists. For example, with 10 fragments the last
                // episode end at position 9 does nothing.
                if (currentPosition < mFragments.size - 1) {
                    if (isInPictureMode) {
                        // In picture-in-picture, the old and new episode fragments are paused and
                        // resumed by hand around a jump without animation. The new player's
                        // controller is hidden to match that mode.
                        getCurrentVideoFragment()?.onPause()
                        currentPosition += 1
                        scrollToCurrentVideo(currentPosition, false)
                        getCurrentVideoPlayer()?.setUseController(false)
                        getCurrentVideoFragment()?.onResume()
                    } else {
                        currentPosition += 1
                        scrollToCurrentVideo(currentPosition, true)
                    }
                }
            }

            is VideoPlayCsjEvent -> {
                if (isInPictureMode) {
                    finish()
                }
            }
        }
    }

    //画中画模式
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
    }

    private fun isCanPipModel(): Boolean {
        var isSupport = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            isSupport =
                packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) //判断当前系统是否支持画中画模式
        }
        return isSupport
    }

    /**
     * 进入画中画
     */
    private fun enterPipModel() {
        val play = videoIsPlay()
        if (!play) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (packageManager?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) == true) {
                updatePictureInPictureActions(com.dalvoza.video.R.drawable.jz_pause_normal,
                    "画中画",
                    CONTROL_TYPE_PLAY,
                    100)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder?.let {
                        enterPictureInPictureMode(it.build())
                    }
                }
            }
        }
    }

    /**
     * The same action string is used by the PendingIntent and the receiver's IntentFilter, so the
     * two must stay identical.
     */
    private val ACTION_MEDIA_CONTROL = "media_control"
    private val EXTRA_CONTROL_TYPE = "control_type"
    private val CONTROL_TYPE_PLAY = 1
    private val CONTROL_TYPE_PAUSE = 2

    /**
     * Does nothing below API 26. It replaces the picture-in-picture action list with a single
     * RemoteAction that broadcasts ACTION_MEDIA_CONTROL and applies the params. Distinct request
     * codes (100, 101, 102) keep the PendingIntents apart for different icons.
     */
    private fun updatePictureInPictureActions(iconId: Int, title: String, controlType: Int, requestCode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (builder == null) builder = PictureInPictureParams.Builder()
            val intent: Intent = Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, controlType)
            val actions: ArrayList<RemoteAction> = ArrayList()
            val broadcastIntent: PendingIntent = PendingIntent.getBroadcast(
                this,
                requestCode,
                intent,
                0)
            val icon = Icon.createWithResource(this, iconId)
            val action: RemoteAction = RemoteAction(icon, title, "Kestrel", broadcastIntent)
            actions.add(action)
            builder?.setActions(actions)
            // A 3:5 width-to-height ratio (0.6) gives a portrait window.
            val rational: Rational = Rational(3, 5)
            builder?.setAspectRatio(rational)
            // On API 31+, seamless resize is on and auto-enter is off, so picture-in-picture only
            // starts when requested explicitly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder?.setSeamlessResizeEnabled(true)
                builder?.setAutoEnterEnabled(false)
            }
            builder?.build()?.let { setPictureInPictureParams(it) }
        }
    }

    /**
     * 监听画中画模式变化
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration?) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        LogUtil.e("请求是否处于画中画模式==$isInPictureInPictureMode")
        // Picture-in-picture handling depends on this flag in onPageSelected, onStop and the bus
        // listener.
        isInPictureMode = isInPictureInPictureMode
        if (isInPictureInPictureMode) {
            videoToolView?.visibility = View.GONE
            ivBack?.visibility = View.GONE
            tvPlayletTitle?.visibility = View.GONE
            getCurrentVideoFragment()?.onResume()
            getCurrentVideoPlayer()?.setUseController(false) //隐藏播放条

            // 注册广播接收器
            val filter = IntentFilter(ACTION_MEDIA_CONTROL)
            mReceiver = object : BroadcastReceiver() {
                // The receiver ignores the control-type extra and toggles on the player's current
                // state: playing pauses, paused plays, and a missing player does nothing.
                override fun onReceive(context: Context?, intent: Intent?) {
                    //当点击播放器上的控制按钮时， 系统就会发送BroadcastReceiver， 我们需要通过判断来决定控制播放器的行为。
                    if (intent != null && ACTION_MEDIA_CONTROL == intent.action) {
                        val isPlaying = getCurrentVideoPlayer()?.player?.isPlaying
                        if (isPlaying == true) {
                            updatePlayStatus(false)
                            LogUtil.e("请求画中画模式==ON_CLICK_PAUSE")
                        } else if (isPlaying == false) {
                            updatePlayStatus(true)
                            LogUtil.e("请求画中画模式==ON_CLICK_RESUME")
                        }
                    }
                }
            }
            // 注册广播接收器
            registerReceiver(mReceiver, filter)
        } else {
            // On leaving the mode, the chrome and controller return and the receiver is released.
            isInPictureMode = false
            videoToolView?.visibility = View.VISIBLE
            ivBack?.visibility = View.VISIBLE
            tvPlayletTitle?.visibility = View.VISIBLE
            getCurrentVideoPlayer()?.setUseController(true) //展示播放条

            // 取消注册广播接收器
            unregisterReceiver(mReceiver)
            mReceiver = null
        }

    }

    //获取当前的播放器
    private fun getCurrentVideoPlayer(): PlayerView? {
        // ViewPager2's first child is its internal RecyclerView. The page view is found by
        // currentPosition and is null while that page is not laid out.
        val recyclerView = viewPager?.getChildAt(0) as RecyclerView?
        val child = recyclerView?.layoutManager?.findViewByPosition(currentPosition)
        return child?.findViewById(R.id.exoplayer_videoView)
    }

    //获取当前的视频fragment
    private fun getCurrentVideoFragment(): MhxqPlayletDetailFragment? {
        // Relies on mFragments having the same order as the pager pages.
        return mFragments.safeGet(currentPosition) as MhxqPlayletDetailFragment?
    }

    private fun videoIsPlay(): Boolean {
        // Returns false when no player view or player is found.
        val isPlaying = getCurrentVideoPlayer()?.player?.isPlaying ?: false
        LogUtil.e("请求视频播放状态--$currentPosition==${isPlaying}")
        return isPlaying
    }

    //更新播放状态
    private fun updatePlayStatus(isCurrentPlay: Boolean) {
        val player = getCurrentVideoPlayer()
        if (isCurrentPlay) { //播放
            player?.player?.play()
            updatePictureInPictureActions(com.dalvoza.video.R.drawable.jz_pause_normal,
                "画中画",
                CONTROL_TYPE_PLAY,
                101)
        } else { //暂停
            player?.player?.pause()
            updatePictureInPictureActions(com.dalvoza.video.R.drawable.jz_play_normal,
                "画中画",
                CONTROL_TYPE_PAUSE,
                102)
        }
    }

    companion object {
        /**
         * Points to the most recently created instance and is cleared in onDestroy only by that
         * same instance.
         */
        var selfPlayletInstance: MhxqLookPlayletActivity2? = null

        @JvmStatic
        fun start(context: Context, playletId: Long?) {
            // A null id shows a toast and opens nothing. Otherwise the id travels as a Long extra
            // under the "playletId" key that initView reads.
            if (playletId == null) {
                ToastUtils.normal("短剧id为空")
                return
            }

            val intent = Intent(context, MhxqLookPlayletActivity2::class.java)
            intent.putExtra("playletId", playletId)
            context.startActivity(intent)
        }

    }

}
