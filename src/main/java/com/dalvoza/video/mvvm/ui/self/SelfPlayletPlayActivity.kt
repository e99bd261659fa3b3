/*
 * Plays one playlet as a vertical ViewPager2 of episode fragments, and unlocks episodes by balance
 * purchase, reward ads or a full Alipay purchase. initView starts three requests: the base-URL
 * list, the CDN URL and an SDK login. The login observer then requests details, wallet and watch
 * log. The details observer rebuilds mFragments and the adapter, and the log observer moves
 * currentPosition to the last watched episode, so these two replies may arrive in either order.
 * Page changes and scrollToCurrentVideo both check unlock state, buying with the balance or
 * opening the recharge dialog. The ad chain is advertising type, reward activity, ad log, unlock
 * confirmation, then URLs for up to three episodes.
 */
package com.dalvoza.video.mvvm.ui.self

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.ui.PlayerView
import com.dalvoza.video.MhxqLibCore
import com.dalvoza.video.R
import com.dalvoza.video.base.activity.BaseMvvmActivity
import com.dalvoza.video.common.MainThread
import com.dalvoza.video.extension.safeGet
import com.dalvoza.video.mvvm.MhxqSdkConfig
import com.dalvoza.video.mvvm.PublicConstant
import com.dalvoza.video.mvvm.ad_video.MhxqRewardVideoActivity
import com.dalvoza.video.mvvm.alipay.AlipayUtil
import com.dalvoza.video.mvvm.bus.Bus
import com.dalvoza.video.mvvm.bus.BusEvent
import com.dalvoza.video.mvvm.bus.event.LookPlayletEvent
import com.dalvoza.video.mvvm.common.CheckIsUnlockUtil
import com.dalvoza.video.mvvm.common.MyPagerAdapter2
import com.dalvoza.video.mvvm.common.SelfVideoToolView
import com.dalvoza.video.mvvm.dialog.self.MhxqPlayletHistoryDialog
import com.dalvoza.video.mvvm.dialog.self.MhxqSelfPlayletUnlockDialog
import com.dalvoza.video.mvvm.dialog.self.SelfPlayletXuanJiDialog
import com.dalvoza.video.mvvm.model.AddLookAdLogReq
import com.dalvoza.video.mvvm.model.BaseUrlModel
import com.dalvoza.video.mvvm.model.GetAdUnlockVideoReq
import com.dalvoza.video.mvvm.model.GetBuyPlayletUrlReq
import com.dalvoza.video.mvvm.model.GetPlayletLogModel
import com.dalvoza.video.mvvm.model.HoneyBuyPlayletReq
import com.dalvoza.video.mvvm.model.PlayletActionReq
import com.dalvoza.video.mvvm.model.PlayletAdvertisingTypReq
import com.dalvoza.video.mvvm.model.PlayletAdvertisingTypeModel
import com.dalvoza.video.mvvm.model.PlayletDetailByIdModel
import com.dalvoza.video.mvvm.model.PlayletDetailReq
import com.dalvoza.video.mvvm.model.PlayletRechargeReq
import com.dalvoza.video.mvvm.model.SaveAndGetPlayletLogReq
import com.dalvoza.video.mvvm.model.ThirdLoginBodyReq
import com.dalvoza.video.mvvm.model.VideoInfoModel
import com.dalvoza.video.mvvm.model.WalletInfoBean
import com.dalvoza.video.mvvm.network.PublicResult
import com.dalvoza.video.mvvm.viewmodel.MhxqSdkViewModel
import com.dalvoza.video.storage.LocalCacheUtil
import com.dalvoza.video.storage.UserInfoBean
import com.dalvoza.video.storage.UserInfoUtil
import com.dalvoza.video.utils.LogUtil
import com.dalvoza.video.utils.Md5Util
import com.dalvoza.video.utils.ToastUtils
import kotlin.random.Random

/**
 * Mutable fields such as currentPosition, playletData, vipNum, honeyBalanceNum and adLogId are
 * shared by the page callback, the LiveData observers and the dialog callbacks. Each of these
 * reads the fields when it runs, not when its request was sent.
 */
class SelfPlayletPlayActivity : BaseMvvmActivity<MhxqSdkViewModel>() {
    private var ivBack: ImageView? = null
    private var tvPlayletTitle: TextView? = null
    private var selfVideoToolView: SelfVideoToolView? = null
    private var viewPager: ViewPager2? = null
    /**
     * Holds one fragment per entry of officialVideos, in the same order, so a page index is an
     * episode index. It is always cleared and refilled as a whole, then handed to a new
     * MyPagerAdapter2.
     */
    val mFragments: ArrayList<Fragment> = ArrayList()
    var playletId: Long = 0
    /**
     * Zero-based page index. Requests send it plus one as the episode number, so position 4 goes
     * out as playletNum 5.
     */
    var currentPosition = 0
    var playletData: PlayletDetailByIdModel? = null
    private var videoData: VideoInfoModel? = null
    /**
     * Set to true by the reward video completion listener. It is read in onResume and in the
     * ad-log observer, and cleared inside unlockThreeEpisodesVideo.
     */
    var isLookAdSuccess = false
    private var phone: String? = null
    private var vipNum = 0
    /**
     * Stays 0.0 until a wallet reply arrives, so before then only a locked episode with an
     * mbNumber of null or 0 is bought automatically.
     */
    private var honeyBalanceNum = 0.0
    private var tradeNumber = 0.0 // 消耗的金额
    private var isToCharge = false
    /**
     * Starts at 0, so the first recharge check always passes.
     */
    private var firstShowTime = 0L // 上次显示充值弹窗时间
    /**
     * Id of the current ad log. Null means a new log must be created before an unlock can be
     * confirmed.
     */
    private var adLogId: String? = null
    private var source = 4
    /**
     * Sent with the ad log, and overwritten with 1 or 2 by the advertising-type reply.
     */
    private var advertisingType = 1
    /**
     * Only the first details reply goes through initViewPager, so the page-change callback is
     * registered exactly once. Later replies only swap the adapter.
     */
    private var isFirstGetDetail = true
    /**
     * Fallback full price, used when fullPrice is null in unlockAllVideo.
     */
    private var buyPlayletPrice = 9.9
    private val handler = Handler(Looper.getMainLooper())
    override fun getLayoutId(): Int {
        return R.layout.activity_self_playlet_play
    }

    /**
     * Registers selfPlayletInstance and the Bus listener here; onDestroy removes both. The loading
     * dialog shown below stays up until the details reply, or a failing ad step, hides it.
     */
    override fun initView() {
        initLibCore()
        getBaseUrlList()
        selfPlayletInstance = this
        keepScreenOn()
        Bus.getInstance().addListener(listener)
        val layoutTopView: ConstraintLayout? = findViewById(R.id.layout_top_view)
        // The top bar is padded by the status bar height because isSetFitSystemWindow returns
        // false.
        layoutTopView?.setPadding(0, getStatusBarHeight(), 0, 0)
        setStatusBar(false)
        // Becomes 0 when the extra is absent or the intent is null.
        playletId = intent?.getLongExtra("playletId", 0) ?: 0
        phone = intent?.getStringExtra("phone")
        initViewById()
        showLoadingDialog()
        //获取CDN地址
        getSdkCdnUrl()
        //登录
        goLogin()
    }

    private fun getBaseUrlList() {
        mViewModel?.getBaseUrl()
    }

    private fun initViewById() {
        ivBack = findViewById(R.id.iv_back)
        tvPlayletTitle = findViewById(R.id.tv_playlet_title)
        selfVideoToolView = findViewById(R.id.videoToolView)
        viewPager = findViewById(R.id.view_pager2)
    }

    private fun initLibCore() {
        // Runs only when no application is registered with MhxqLibCore. It then does a default
        // init with an empty config, shows a toast and finishes the activity.
        if (MhxqLibCore.mApplication == null) {
            val config = MhxqSdkConfig.Builder()
                .build()

            MhxqLibCore.defaultInit(mContext, config)
            ToastUtils.normal("初始化失败")
            finish()
        }
    }

    // SDK 登录
    private fun goLogin() {
        // Also called from the episode-list button when the user is not logged in. Its reply goes
        // to the thirdLoginResult observer.
        val bodyReq = ThirdLoginBodyReq()
        val configInfo = LocalCacheUtil.configInfo
        bodyReq.appName = configInfo.appName
        bodyReq.appPackId = configInfo.appPackId
        bodyReq.agentCode = configInfo.agentCode
        bodyReq.identification = configInfo.identification
        val timestamp = System.currentTimeMillis()
        bodyReq.timestamp = timestamp
        bodyReq.platform = configInfo.platform
        bodyReq.phone = phone
        // The sign is the MD5 of agentCode, timestamp and privateKey joined as text. The same
        // timestamp goes in the body, so agent "A", time 1000 and key "K" give md5("A1000K").
        val md5Str = configInfo.agentCode + timestamp + configInfo.privateKey
        bodyReq.sign = Md5Util.md5(md5Str)
        mViewModel?.sdkLogin(bodyReq)
    }

    // 获取CDN地址
    private fun getSdkCdnUrl() {
        mViewModel?.getCdnUrl()
    }

    /**
     * Pages scroll vertically, and offscreenPageLimit 1 keeps one neighbouring page built.
     */
    private fun initViewPager() {
        viewPager?.adapter = MyPagerAdapter2(supportFragmentManager, lifecycle, mFragments)
        viewPager?.isUserInputEnabled = true
        viewPager?.orientation = ViewPager2.ORIENTATION_VERTICAL
        viewPager?.isNestedScrollingEnabled = true
        // 预加载下一个视频
        viewPager?.offscreenPageLimit = 1
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Also fires for setCurrentItem calls from scrollToCurrentVideo. Both paths may
                // ask for the recharge dialog, and the one-second guard lets only one of them show
                // it.
                currentPosition = position
                tvPlayletTitle?.text = "${playletData?.playletName}#${currentPosition + 1}#"
                videoData = playletData?.officialVideos?.safeGet(currentPosition)
                val isUnlock = CheckIsUnlockUtil.isUnlockVideo(
                    position, vipNum,
                    videoData?.m3u8url, playletData?.needVip
                )//这个位置已解锁
                // A locked episode is bought with the balance when its price fits, otherwise the
                // recharge dialog opens. With mbNumber 5.0, a balance of 12.0 buys it with
                // tradeNumber 5.0, while a balance of 3.0 opens the dialog.
                if (!isUnlock) {
                    if ((videoData?.mbNumber ?: 0.0) <= honeyBalanceNum) {
                        tradeNumber = videoData?.mbNumber ?: 0.0
                        honeyBuyPlaylet()
                    } else {
                        // The 250 ms delay means the dialog reads videoData at show time, so it
                        // reflects the page selected last.
                        MainThread.postDelayed({
                            if (isShowRechargeDialog()) {
                                showRechargeDialog()
                            }
                        }, 250)
                    }
                }
                LogUtil.e("请求视频地址---${LocalCacheUtil.cdnUrl}${videoData?.m3u8url}")
                LogUtil.e("请求视频封面---${LocalCacheUtil.cdnUrl}${videoData?.numCover}")
            }
        })
    }

    // 1秒内只允许弹出一次充值弹窗
    private fun isShowRechargeDialog(): Boolean {
        // If the dialog was last shown at 10 000 ms, a call at 10 600 returns false, while a call
        // at 11 000 returns true and becomes the new reference time.
        if (System.currentTimeMillis() - firstShowTime >= 1000) {
            firstShowTime = System.currentTimeMillis()
            return true
        }
        return false
    }

    // 获取钱包信息
    private fun getWalletInfo() {
        mViewModel?.getWallet()
    }

    // 获取短剧详情
    internal fun getPlayletDetailData() {
        // The reply reaches getPlayletDetailResult, which rebuilds every page. It is called after
        // login, a history switch, onNewIntent, the buy-all action and an Alipay success.
        val req = PlayletDetailReq()
        req.playletId = playletId
        req.isShow = "1"
        req.tenantId = LocalCacheUtil.configInfo.tenantId
        req.appid = "h5"
        // 获取短剧集合数据
        mViewModel?.getPlayletDetail(req)
        LogUtil.e("请求短剧---sdk")
    }

    // 获取观看记录详情
    internal fun getPlayletLogInfo() {
        // The reply sets currentPosition to the logged episode minus one. It only scrolls if pages
        // already exist, and otherwise leaves the position for the details observer to use.
        val req = SaveAndGetPlayletLogReq()
        req.playletId = playletId
        req.tenantId = LocalCacheUtil.configInfo.tenantId
        mViewModel?.getPlayletLog(req)
    }

    // 蜜豆解锁短剧
    private fun honeyBuyPlaylet() {
        // tradeNumber must be set before this call. Success leads to a wallet refresh and to
        // getBuyPlayletUrl.
        val req = HoneyBuyPlayletReq()
        req.playletId = playletId
        req.playletNum = currentPosition + 1
        req.type = 7
        req.tradeName = "蜜宝支付"
        req.tradeNumber = tradeNumber
        mViewModel?.honeyBuyPlaylet(req)
    }

    // 获取已购剧集播放地址
    private fun getBuyPlayletUrl() {
        // The observer applies the returned URL to whatever episode currentPosition points at when
        // the reply arrives.
        val req = GetBuyPlayletUrlReq()
        req.isShow = "1"
        req.playletId = playletId
        req.num = currentPosition + 1
        mViewModel?.getBuyPlayletUrl(req)
    }

    // 上报短剧操作
    private fun playletAction() {
        // Its reply toggles the follow status shown on selfVideoToolView.
        val req = PlayletActionReq()
        req.action = 2
        req.playletId = playletId
        req.playletNum = currentPosition + 1
        req.tenantId = LocalCacheUtil.configInfo.tenantId
        mViewModel?.playletAction(req)
    }

    // 获取广告类型
    private fun getAdvertising() {
        // The reply picks the ad type and launches MhxqRewardVideoActivity.
        val req = PlayletAdvertisingTypReq()
        req.appId = "h5"
        req.tenantId = LocalCacheUtil.configInfo.tenantId
        mViewModel?.playletAdvertisingType(req)
    }

    // 添加广告日志
    private fun addLookAdLog() {
        // The returned id is stored in adLogId. If the ad was already watched, the unlock is then
        // confirmed right away.
        val req = AddLookAdLogReq()
        req.advertisingId = "app自营"
        req.tenantId = LocalCacheUtil.configInfo.tenantId
        req.playletId = playletId
        req.playletNum = currentPosition + 1
        req.type = 2
        req.source = source
        req.advertisingType = advertisingType
        req.playletType = 1
        mViewModel?.addLookAdLog(req)
    }

    // 解锁广告视频
    private fun adUnlockVideo() {
        // Confirms the ad unlock using only the log id. On success, getAdUnlockVideo fetches the
        // unlocked URLs.
        val req = GetAdUnlockVideoReq()
        req.adLogId = adLogId
        mViewModel?.adUnlockVideo(req)
    }

    // 获取广告解锁视频地址
    private fun getAdUnlockVideo() {
        val req = GetAdUnlockVideoReq()
        req.adLogId = adLogId
        req.source = source
        req.tenantId = LocalCacheUtil.configInfo.tenantId
        mViewModel?.getAdUnlockVideo(req)
    }

    // 购买整部短剧
    private fun unlockAllVideo() {
        // Asks for a full-playlet payment, using fullPrice or buyPlayletPrice as the amount. The
        // reply string is handed to AlipayUtil.
        val req = PlayletRechargeReq()
        req.agentCode = LocalCacheUtil.configInfo.agentCode
        req.clientType = 2
        req.payType = 2
        req.platform = PublicConstant.mhxqSdkPlatform
        req.isPayFull = 1
        req.playletId = playletId
        req.playletNum = currentPosition + 1
        req.money = playletData?.fullPrice ?: buyPlayletPrice
        mViewModel?.honeyRecharge(req)
    }

    override fun initData() {
        ivBack?.setOnClickListener { finish() }
        // Choosing a different playlet from history resets pages, position and data before
        // refetching, so the details reply rebuilds everything. A null pid becomes playletId 0.
        // Choosing the current playlet does nothing.
        selfVideoToolView?.onClickHistoryListener = {
            val historyDialog = MhxqPlayletHistoryDialog.newInstance()
            historyDialog.showNow(supportFragmentManager, "")
            historyDialog.onClickPlayletHistory = { pid: Long? ->
                if (pid == null || pid != playletId) {
                    mFragments.clear()
                    currentPosition = 0
                    playletData = null
                    playletId = pid ?: 0
                    getPlayletDetailData()
                    getPlayletLogInfo()
                }
            }
        }
        // The episode list needs a login, so without one the SDK login is retried.
        selfVideoToolView?.onClickXuanJiListener = {
            if (UserInfoUtil.isLogin()) {
                showPlayletXuanJiDialog()
            } else {
                goLogin()
            }
        }
    }

    override fun initObserver() {
        mViewModel?.apply {
            // Without a session id, only details are requested, so the balance stays 0.0 and no
            // watch log moves the position. With a session id, the user and token are stored
            // before the follow-up requests are issued.
            thirdLoginResult.observe(this@SelfPlayletPlayActivity) { userInfo: UserInfoBean? ->
                if (userInfo?.sessionId.isNullOrEmpty()) {
                    getPlayletDetailData()
                } else {
                    UserInfoUtil.updateUser(userInfo)
                    UserInfoUtil.updateToken(userInfo?.sessionId)
                    getPlayletDetailData()
                    getSdkCdnUrl()
                    getWalletInfo()
                    getPlayletLogInfo()
                }
            }
            getCdnUrlResult.observe(this@SelfPlayletPlayActivity) {
                // Later video and cover addresses are built by prefixing this CDN value.
                LocalCacheUtil.cdnUrl = it
            }
            getWalletInfoResult.observe(this@SelfPlayletPlayActivity) { walletInfoBean: WalletInfoBean? ->
                honeyBalanceNum = walletInfoBean?.mbBalance ?: 0.0
            }
            getPlayletDetailResult.observe(this@SelfPlayletPlayActivity) { playletDetail: PlayletDetailByIdModel? ->
                playletData = playletDetail
                vipNum = playletDetail?.vipNum ?: 0
                // vipNum is updated before the fragments are created, because each fragment
                // receives it along with needVip.
                mFragments.clear()
                playletDetail?.officialVideos?.forEachIndexed { index, videoBean ->
                    val playletFragment = SelfPlayletPlayFragment.newInstance(
                        videoBean, index, vipNum,
                        playletData?.needVip
                    )
                    mFragments.add(playletFragment)
                }
                if (isFirstGetDetail) {
                    isFirstGetDetail = false
                    initViewPager()
                } else {
                    viewPager?.adapter =
                        MyPagerAdapter2(supportFragmentManager, lifecycle, mFragments)
                }
                // Both branches scroll to currentPosition, which reruns the unlock check for that
                // episode. That position may come from an earlier log reply.
                if (currentPosition > 0) {
                    scrollToCurrentVideo(
                        currentPosition,
                        isSmoothScroll = false
                    )
                } else {
                    //从第一集开始
                    scrollToCurrentVideo(
                        0,
                        isSmoothScroll = false
                    )
                }
                selfVideoToolView?.setInitZhuiJuStatus(playletDetail?.isCollect)
                hideLoadingDialog()
                LogUtil.e("请求vipNum--$vipNum---自动消耗mbAuto--${playletData?.mbAuto}")
            }
            getPlayletLogResult.observe(this@SelfPlayletPlayActivity) { playletLogModel: GetPlayletLogModel? ->
                currentPosition = (playletLogModel?.num ?: 1) - 1
                if (mFragments.size > 0) {
                    scrollToCurrentVideo(currentPosition, isSmoothScroll = false)
                }
            }
            // A purchase reply refreshes the balance and then fetches the bought episode's URL.
            honeyBuyPlayletResult.observe(this@SelfPlayletPlayActivity) { msg: String? ->
                getWalletInfo()
                getBuyPlayletUrl()
            }
            getBuyPlayletUrlResult.observe(this@SelfPlayletPlayActivity) { buyPlayletUrlModel: VideoInfoModel? ->
                videoData = playletData?.officialVideos?.safeGet(currentPosition)
                videoData?.m3u8url = buyPlayletUrlModel?.m3u8url
                if (videoData != null) {
                    playletData?.officialVideos?.set(currentPosition, videoData ?: return@observe)
                }
                scrollToCurrentVideo(currentPosition, isSmoothScroll = false)
                getCurrentVideoFragment()?.setVideoData(videoData)
            }
            playletActionResult.observe(this@SelfPlayletPlayActivity) { msg: String? ->
                selfVideoToolView?.setUpdateZhuiJuStatus()
            }
            // advertisementType 2 starts the reward activity with 2, and any other value starts it
            // with 3. The completion listener is a property on MhxqRewardVideoActivity, and the
            // flag it sets is acted on in onResume.
            getAdvertisingResult.observe(this@SelfPlayletPlayActivity) { advertising: PlayletAdvertisingTypeModel? ->
                if (advertising?.advertisementType == 2) {
                    advertisingType = 2
                    MhxqRewardVideoActivity.start(mContext, 2)
                    MhxqRewardVideoActivity.videoCompleteListener = {
                        isLookAdSuccess = true
                    }
                } else {
                    advertisingType = 1
                    MhxqRewardVideoActivity.start(mContext, 3)
                    MhxqRewardVideoActivity.videoCompleteListener = {
                        isLookAdSuccess = true
                    }
                }
                // Cleared so each watched ad creates its own log entry.
                adLogId = null
                addLookAdLog()
            }
            // An empty id ends the flow by hiding the loading dialog. If the ad has not finished
            // yet, the id is only stored, and unlockThreeEpisodesVideo later confirms it directly.
            addLookAdLogResult.observe(this@SelfPlayletPlayActivity) { adLogId: String? ->
                if (adLogId.isNullOrEmpty()) {
                    hideLoadingDialog()
                } else {
                    this@SelfPlayletPlayActivity.adLogId = adLogId
                    if (isLookAdSuccess) {
                        adUnlockVideo()
                    }
                }
            }
            // A failed confirmation just hides the loading dialog.
            getAdUnlockVideoResult.observe(this@SelfPlayletPlayActivity) { publicResult: PublicResult ->
                if (publicResult.success) {
                    getAdUnlockVideo()
                } else {
                    hideLoadingDialog()
                }
            }
            // Reply items 0, 1 and 2 fill the URLs of the episodes at currentPosition, +1 and +2.
            // With currentPosition 4, episodes 4, 5 and 6 are patched, and any episode missing
            // from either list is left as it was.
            getAdUnlockVideoListResult.observe(this@SelfPlayletPlayActivity) { videoListModel: PlayletDetailByIdModel ->
                if (videoListModel.officialVideos.isNullOrEmpty()) {
                    hideLoadingDialog()
                } else {
                    hideLoadingDialog()
                    val videoNum1 = playletData?.officialVideos?.safeGet(currentPosition)
                    val videoNum2 = playletData?.officialVideos?.safeGet(currentPosition + 1)
                    val videoNum3 = playletData?.officialVideos?.safeGet(currentPosition + 2)
                    videoNum1?.m3u8url = videoListModel.officialVideos?.safeGet(0)?.m3u8url
                    videoNum2?.m3u8url = videoListModel.officialVideos?.safeGet(1)?.m3u8url
                    videoNum3?.m3u8url = videoListModel.officialVideos?.safeGet(2)?.m3u8url
                    if (videoNum1 != null) {
                        playletData?.officialVideos?.set(currentPosition, videoNum1)
                    }
                    if (videoNum2 != null) {
                        playletData?.officialVideos?.set(currentPosition + 1, videoNum2)
                    }
                    if (videoNum3 != null) {
                        playletData?.officialVideos?.set(currentPosition + 2, videoNum3)
                    }
                    // Pages and adapter are rebuilt so the patched URLs reach new fragments.
                    mFragments.clear()
                    playletData?.officialVideos?.forEachIndexed { index, videoBean ->
                        val playletFragment = SelfPlayletPlayFragment.newInstance(
                            videoBean, index, vipNum,
                            playletData?.needVip
                        )
                        mFragments.add(playletFragment)
                    }
                    viewPager?.adapter =
                        MyPagerAdapter2(supportFragmentManager, lifecycle, mFragments)
                    if (currentPosition > 0) {
                        scrollToCurrentVideo(
                            currentPosition,
                            isSmoothScroll = false
                        )
                    } else {
                        //从第一集开始
                        scrollToCurrentVideo(
                            0,
                            isSmoothScroll = false
                        )
                    }
                }
            }
            // A success callback refetches the details so newly unlocked URLs replace the locked
            // ones.
            honeyRechargeResult.observe(this@SelfPlayletPlayActivity) { result: String? ->
                AlipayUtil.alipayPayTask(result, mContext)
                AlipayUtil.alipayPaySuccess = {
                    getPlayletDetailData()
                }
            }
            getBaseUrlResult.observe(
                this@SelfPlayletPlayActivity
            ) { list: ArrayList<BaseUrlModel>? ->
                LogUtil.e("请求--动态域名==$list")
                // Keeps only entries marked available that have a non-null url.
                val allUrls: MutableList<String> = ArrayList()
                list?.forEach {
                    if (it.ifAvailable == true) {
                        allUrls.add(it.url ?: return@forEach)
                    }
                }
                // 没有可用域名时不随机取值
                val randomNumber = if (allUrls.isEmpty()) 0 else getRandomNumber(0, allUrls.size)
                var baseUrl: String? = allUrls.safeGet(randomNumber)
                if (baseUrl != null) {
                    // A trailing slash is appended when missing, so relative API paths join
                    // correctly.
                    if (!baseUrl.endsWith("/")) {
                        baseUrl = "$baseUrl/"
                    }
                }
                // mhxqBaseApiUrl keeps its previous value when no host was picked.
                if (!baseUrl.isNullOrEmpty()) {
                    LocalCacheUtil.mhxqBaseApiUrl = baseUrl
                }
                LogUtil.e("请求--动态域名==$baseUrl")
            }
        }
    }

    /**
     * The upper bound is exclusive, and max must be greater than min or nextInt throws. The
     * empty-list check above keeps callers from passing 0 and 0.
     */
    private fun getRandomNumber(min: Int, max: Int): Int {
        return Random.nextInt(min, max)
    }

    // 解锁3集和站内广告视频调用
    private fun unlockThreeEpisodesVideo() {
        // Runs 300 ms after onResume. An existing log id is confirmed directly, and otherwise a
        // new log is requested. Clearing the flag keeps a later onResume from repeating the step.
        MainThread.postDelayed({
            if (adLogId.isNullOrEmpty()) {
                addLookAdLog()
            } else {
                adUnlockVideo()
            }
            isLookAdSuccess = false
        }, 300)
    }

    override fun onPause() {
        super.onPause()
        LogUtil.e("请求onPause==")
    }

    override fun onResume() {
        super.onResume()
        // Reached when returning from the reward activity after its completion listener set the
        // flag.
        if (isLookAdSuccess) {
            unlockThreeEpisodesVideo()
        }
        LogUtil.e("请求onResume==")
    }

    override fun onStop() {
        super.onStop()
        LogUtil.e("请求onStop==")
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(listener)
        MainThread.remove {}
        // Only clears the static reference if it still points here, so a newer instance's
        // reference survives.
        if (selfPlayletInstance === this) {
            selfPlayletInstance = null
        }
    }

    /**
     * A LookPlayletEvent means the current episode finished. It advances with a smooth scroll
     * unless this is the last page, so with 10 pages, position 9 stays put.
     */
    private val listener: (BusEvent) -> Unit = { event ->
        if (event is LookPlayletEvent) {
            LogUtil.e("请求视频播放---本集完")
            if (currentPosition < mFragments.size - 1) {
                currentPosition = currentPosition + 1
                scrollToCurrentVideo(currentPosition, isSmoothScroll = true)
            }
        }
    }

    /**
     * State and title are set before setCurrentItem, so the page callback sees the new position.
     * Unlike the page callback, this path never buys with the balance and only offers the recharge
     * dialog.
     */
    private fun scrollToCurrentVideo(position: Int, isSmoothScroll: Boolean) {
        currentPosition = position
        videoData = playletData?.officialVideos?.safeGet(currentPosition)
        tvPlayletTitle?.text = "${playletData?.playletName}#${currentPosition + 1}#"
        viewPager?.setCurrentItem(currentPosition, isSmoothScroll)
        val isUnLock = CheckIsUnlockUtil.isUnlockVideo(
            currentPosition, vipNum,
            videoData?.m3u8url, playletData?.needVip
        )
        if (!isUnLock) {
            MainThread.postDelayed({
                if (isShowRechargeDialog()) {
                    showRechargeDialog()
                }
            }, 250)
        }
    }

    // 展示选集弹窗
    private fun showPlayletXuanJiDialog() {
        // Locked episodes require login before jumping. Unlocked ones jump directly. A bought one
        // patches its URL into playletData and the current fragment, the same way the buy-URL
        // observer does.
        val xuanjiDialog = SelfPlayletXuanJiDialog.newInstance(currentPosition, playletData)
        xuanjiDialog.showNow(supportFragmentManager, "")
        xuanjiDialog.onClickLockListener = { position: Int, videoInfoBean: VideoInfoModel? ->
            if (UserInfoUtil.isNotLogin()) {
                ToastUtils.normal("请先登录")
            } else {
                scrollToCurrentVideo(position, false)
            }
        }
        xuanjiDialog.onClickUnlockListener = { position: Int, videoInfoBean: VideoInfoModel? ->
            scrollToCurrentVideo(position, false)
        }
        xuanjiDialog.onClickBuyPlayletListener = onClickBuyPlayletListener@{ position, videoInfoBean ->
            videoData = playletData?.officialVideos?.safeGet(position)
            videoData?.m3u8url = videoInfoBean?.m3u8url
            if (videoData != null) {
                playletData?.officialVideos?.set(position, videoData ?: return@onClickBuyPlayletListener)
            }
            scrollToCurrentVideo(position, false)
            getCurrentVideoFragment()?.setVideoData(videoData)
        }
    }

    // 展示充值弹窗
    private fun showRechargeDialog() {
        // The delayed post may run after the activity is torn down, so a destroyed fragment
        // manager skips the dialog.
        if (supportFragmentManager.isDestroyed) {
            return
        }
        val dialog = MhxqSelfPlayletUnlockDialog.newInstance(videoData, playletData)
        dialog.showNow(supportFragmentManager, "")
        dialog.onAdUnlockListener = {
            ToastUtils.normal("功能暂未开放")
        }
        // After a buy-all action, details are refetched one second later to pick up unlocked URLs.
        dialog.onBuyAllListener = {
            showLoadingDialog()
            MainThread.postDelayed({
                getPlayletDetailData()
            }, 1000)
        }
        dialog.goRecharge = { isGo: Boolean ->
            isToCharge = isGo
        }
    }

    /**
     * Reuses the activity for a new playlet id without clearing the pages or the position. The log
     * reply then moves the position, and the details reply rebuilds the pages.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtil.e("请求视频播放--onNewIntent")
        playletId = intent?.getLongExtra("playletId", 0) ?: 0
        getWalletInfo()
        getPlayletDetailData()
        getPlayletLogInfo()
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()

    }

    private fun getCurrentVideoPlayer(): PlayerView? {
        // ViewPager2's first child is its internal RecyclerView. The lookup returns null when the
        // current page has not been laid out.
        val currentView = (viewPager?.getChildAt(0) as RecyclerView?)
            ?.layoutManager?.findViewByPosition(currentPosition)
        return currentView?.findViewById(R.id.exoplayer_videoView)
    }

    private fun getCurrentVideoFragment(): SelfPlayletPlayFragment? {
        // The cast relies on every entry in mFragments being a SelfPlayletPlayFragment, as both
        // rebuild paths create.
        return mFragments.safeGet(currentPosition) as SelfPlayletPlayFragment?
    }

    private fun videoIsPlay(): Boolean {
        val currentVideoPlayer = getCurrentVideoPlayer()
        var isPlaying = false
        if (currentVideoPlayer != null) {
            // Returns false when there is no player view or no player attached.
            isPlaying = currentVideoPlayer.player?.isPlaying ?: false
        }
        LogUtil.e("请求视频播放状态--$currentPosition==$isPlaying")
        return isPlaying
    }

    override fun isSetFitSystemWindow(): Boolean = false

    override fun isShowTitleBar(): Boolean = false

    companion object {
        /**
         * Set in initView and cleared in onDestroy only by the same instance.
         */
        var selfPlayletInstance: SelfPlayletPlayActivity? = null

        @JvmStatic
        fun start(context: Context, playletId: Long?, phone: String?) {
            // A null id shows a toast and starts nothing.
            playletId ?: run { ToastUtils.normal("短剧id为空");return }
            val intent = Intent(context, SelfPlayletPlayActivity::class.java)
            intent.putExtra("playletId", playletId)
            intent.putExtra("phone", phone)
            context.startActivity(intent)
        }
    }
}
