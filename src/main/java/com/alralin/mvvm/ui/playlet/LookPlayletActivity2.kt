/*
 * Plays one playlet as vertically paged episode fragments and handles unlocking locked episodes
 * and picture-in-picture. initView reads the id and fires wallet, detail and watch-log requests.
 * The observers rebuild mFragments and the pager adapter from each detail or ad-unlock result,
 * then move to currentPosition. Each page change or programmatic scroll rechecks whether the
 * episode is unlocked, and then either buys it with honey balance or opens the unlock dialog,
 * whose callbacks start an honey purchase, a detail reload, the ad-unlock chain or a full Alipay
 * purchase. currentPosition, playletData and videoData are shared by all of these paths, and every
 * request turns the zero-based currentPosition into a one-based episode number.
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
import android.media.AudioManager
import android.media.AudioPlaybackConfiguration
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Rational
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.MainThread
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.LocalCacheUtil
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
import com.alralin.mvvm.common.CheckUtil
import com.alralin.mvvm.common.VideoToolView
import com.alralin.mvvm.dialog.playlet_self.PlayletHistoryDialog
import com.alralin.mvvm.dialog.playlet_self.PlayletXuanJiDialog
import com.alralin.mvvm.dialog.playlet_self.ShareDialog
import com.alralin.mvvm.dialog.playlet_self.UnlockSelfPlayletDialog
import com.alralin.mvvm.model.request.AddLookAdLogReq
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
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel

/**
 * Single activity holding all playback and purchase state for the current playlet; currentPosition
 * is zero-based, while every request it builds sends currentPosition + 1 as the episode number.
 */
class LookPlayletActivity2 : BaseMvvmActivity<PlayletViewModel>() {

    /**
     * Read from the "playletId" extra, defaulting to 0 when absent, and replaced again by
     * onNewIntent and by a pick in the history dialog.
     */
    var playletId = 0L
    private var ivBack: ImageView? = null
    private var tvPlayletTitle: TextView? = null
    private var videoToolView: VideoToolView? = null

    private var viewPager: ViewPager2? = null

    /**
     * One PlayletDetailFragment per official video in list order, so a fragment's index equals its
     * episode index; it is cleared and refilled on every detail or ad-unlock result, and a new
     * adapter is built around it each time.
     */
    internal val mFragments = arrayListOf<Fragment>()
    /**
     * Written by the page callback, by scrollToCurrentVideo and by the watch-log observer, and
     * read by every request that needs the episode number.
     */
    var currentPosition = 0 //当前视频所在下标
    var playletData: PlayletDetailByIdModel? = null //短剧数据
    /**
     * Refreshed from playletData at currentPosition on each page change or scroll, and passed to
     * the unlock dialog.
     */
    private var videoData: VideoInfoModel? = null //当前视频数据

    /**
     * Taken from the detail response and passed both to CheckUtil.isUnlockVideo and to each
     * fragment.
     */
    private var vipNum = 0
    /**
     * Filled by the wallet observer and compared with an episode's mbNumber to decide whether the
     * episode is bought automatically.
     */
    private var honeyBalanceNum = 0.0 //蜜宝余额
    /**
     * Time of the last recharge dialog that isShowRechargeDialog allowed through, used to throttle
     * repeats.
     */
    private var firstShowTime = 0L

    /**
     * Copied from the episode's mbNumber right before honeyBuyPlaylet, because that request reads
     * this field.
     */
    private var tradeNumber = 0.0 //交易金额(当前视频所需的金额)
    /**
     * Fixed source code sent with the ad-log and ad-unlock requests.
     */
    private var source = 4 //来源
    /**
     * Id returned by the ad-log request, which adUnlockVideo and getAdUnlockVideo need; it is
     * reset to null before each new ad.
     */
    private var adLogId: String? = null
    /**
     * Set to 1 or 2 by the advertising-platform observer before addLookAdLog sends it.
     */
    private var advertisingType = 1 //广告类型
    /**
     * Set to true by the reward video's completion callback; onResume and the ad-log observer read
     * it to decide whether to unlock, and unlockThreeEpisodesVideo clears it.
     */
    var isLookAdSuccess = false

    /**
     * Lets only the first detail result call initViewPager, so the page-change callback is
     * registered once; later results only swap the adapter.
     */
    private var isFirstGetDetail = true

    /**
     * Amount sent as money when buying the whole playlet.
     */
    private var buyPlayletPrice = 9.90
    private val handler = Handler(Looper.getMainLooper())

    override fun getLayoutId(): Int {
        return R.layout.activity_look_playlet2
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    companion object {
        /**
         * A null id shows a toast and starts nothing; otherwise the id travels as the "playletId"
         * extra that initView and onNewIntent read.
         */
        @JvmStatic
        fun start(context: Context, playletId: Long?) {
            if (playletId == null) {
                ToastUtils.normal("短剧id为空")
                return
            }
            val intent = Intent(context, LookPlayletActivity2::class.java)
            intent.putExtra("playletId", playletId)
            context.startActivity(intent)
        }

        var selfPlayletInstance: LookPlayletActivity2? = null
    }

    override fun initView() {
        // A static reference to the latest instance is kept so other screens can reach this
        // activity. onDestroy clears it while it still refers to this instance.
        selfPlayletInstance = this
        // Adds the status bar height as top padding so the top bar sits below the status bar,
        // since fitting system windows is off for this screen.
        keepScreenOn()
        // Removed again in onDestroy, so the bus never holds this activity after it is gone.
        Bus.getInstance().addListener(listener)
        findViewById<ConstraintLayout?>(R.id.layout_top_view)?.apply {
            setPadding(0, getStatusBarHeight(), 0, 0)
        }
        setStatusBar(false)
        // The id must be set before the three requests below, because each request builder reads
        // playletId.
        playletId = intent?.getLongExtra("playletId", 0L) ?: 0L

        initViewById()
        getWalletInfo()
        getPlayletDetailData()
        // These three requests run independently, and either order works: the log observer only
        // scrolls once fragments exist, and the detail observer scrolls to whatever
        // currentPosition the log result set.
        getPlayletLogInfo()
    }

    /**
     * Bus handler: the episode-finished event moves to the next episode, and the other event
     * closes the activity only while it is in picture-in-picture.
     */
    private val listener: (BusEvent) -> Unit = {
        when (it) {
            is AppStatusEvent -> {
                if (it.isSuccess) {

                }
            }

            //是否需要去看下一集
            is LookPlayletEvent -> {
                LogUtil.e("请求视频播放---本集完")
                // Does nothing on the last episode; for example, with 10 fragments and
                // currentPosition 9 the condition 9 < 9 fails.
                if (currentPosition < mFragments.size - 1) {
                    //画中画处理
                    if (isInPictureMode) {
                        // In picture-in-picture the fragments' onPause and onResume are called
                        // directly around a non-smooth jump, so the old episode stops and the new
                        // one starts inside the small window, and the player controller stays
                        // hidden.
                        getCurrentVideoFragment()?.onPause()
                        currentPosition++
                        scrollToCurrentVideo(currentPosition, isSmoothScroll = false)
                        getCurrentVideoPlayer()?.useController = false
                        getCurrentVideoFragment()?.onResume()
                    } else {
                        currentPosition++
                        scrollToCurrentVideo(currentPosition, isSmoothScroll = true)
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

    /**
     * Action and extra key shared by the PendingIntent built in updatePictureInPictureActions and
     * the receiver registered in onPictureInPictureModeChanged; the two must match for taps to
     * arrive.
     */
    private val ACTION_MEDIA_CONTROL = "media_control"
    private val EXTRA_CONTROL_TYPE = "control_type"
    /**
     * Put into the broadcast extra, but the receiver ignores it and toggles based on the player's
     * real state.
     */
    private val CONTROL_TYPE_PLAY = 1
    private val CONTROL_TYPE_PAUSE = 2

    /**
     * Registers an audio playback callback that only logs how many playback configurations are
     * active.
     */
    private fun setAudioPlayCallback() {
        val audioManager =
            mContext?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        audioManager?.registerAudioPlaybackCallback(
            object : AudioManager.AudioPlaybackCallback() {
                override fun onPlaybackConfigChanged(configs: MutableList<AudioPlaybackConfiguration>?) {
                    super.onPlaybackConfigChanged(configs)
                    LogUtil.e("请求--麦克风状态--音频数量==" + configs?.size)

                }
            },
            null
        )
    }

    private fun initViewById() {
        ivBack = findViewById(R.id.iv_back)
        tvPlayletTitle = findViewById(R.id.tv_playlet_title)
        videoToolView = findViewById(R.id.videoToolView)
        viewPager = findViewById(R.id.view_pager2)
    }

    /**
     * Called once, from the first detail result; it sets up the adapter over mFragments and
     * registers the page callback.
     */
    private fun initViewPager() {
        viewPager?.apply {
            adapter = MyPagerAdapter2(supportFragmentManager, lifecycle, mFragments)
            isUserInputEnabled = true
            orientation = ViewPager2.ORIENTATION_VERTICAL
            isNestedScrollingEnabled = true
            // Keeps one neighbouring page on each side built, so the next episode's fragment is
            // already prepared when the user swipes.
            offscreenPageLimit = 1 //ViewPager2可以设置预加载显示item的个数
        }

        //监听视频播放
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Runs for both swipes and programmatic moves that change the page; the title shows
            // the one-based number, so position 2 gives "name#3#".
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
                tvPlayletTitle?.apply {
                    text = "${playletData?.playletName}#${currentPosition + 1}#"
                }

                videoData = playletData?.officialVideos?.safeGet(currentPosition)

                // Unlock handling is skipped in picture-in-picture, so no purchase or dialog
                // starts while the window is small.
                if (!isInPictureMode) {
                    if (!CheckUtil.isUnlockVideo(
                            position,
                            vipNum,
                            videoData?.m3u8url,
                            playletData?.needVip
                        )
                    ) {
                        // The episode is auto-bought when its price fits the balance, for example
                        // price 2.0 with balance 5.0; a missing price counts as 0.0 and is always
                        // bought. Price 8.0 with balance 5.0 opens the dialog instead.
                        if ((videoData?.mbNumber ?: 0.0) <= honeyBalanceNum) {
                            tradeNumber = videoData?.mbNumber ?: 0.0
                            honeyBuyPlaylet()
                        } else {
                            // The 250 ms delay lets the page settle; the check then drops the
                            // dialog if the activity is closing or if one was shown within the
                            // last second.
                            MainThread.postDelayed({
                                if (!isFinishing && !isDestroyed && isShowRechargeDialog()) {
                                    showRechargeDialog()
                                }
                            }, 250)
                        }
                    }
                }
                LogUtil.e("请求视频是否画中画---$isInPictureMode")
                LogUtil.e("请求视频地址---" + LocalCacheUtil.getCdnUrl() + videoData?.m3u8url)
                LogUtil.e("请求视频封面---" + LocalCacheUtil.getCdnUrl() + videoData?.numCover)
            }
        })
    }

    /**
     * Returns false within 1000 ms of the last accepted call and otherwise records the current
     * time; for example, calls at t=10000, 10300 and 11200 return true, false and true, which
     * stops the page callback and scrollToCurrentVideo from both opening a dialog for the same
     * move.
     */
    private fun isShowRechargeDialog(): Boolean {
        if (System.currentTimeMillis() - firstShowTime < 1000) {
            return false
        } else {
            firstShowTime = System.currentTimeMillis()
        }
        return true
    }

    override fun initData() {
        // Back simply finishes the activity.
        ivBack?.setOnClickListener {
            finish()
        }
        // Choosing another playlet in the history dialog resets the fragments, position and data,
        // then reloads detail and watch log for the new id; choosing the current one does nothing,
        // and a null id becomes 0.
        videoToolView?.onClickHistoryListener = {
            PlayletHistoryDialog.newInstance().apply {
                showNow(supportFragmentManager, "")
                onClickPlayletHistory = {
                    if (it != playletId) {
                        mFragments.clear()
                        // Resetting to 0 means the detail observer lands on the first episode
                        // unless the new watch log moves it.
                        currentPosition = 0
                        playletData = null
                        playletId = it ?: 0L
                        getPlayletDetailData()
                        getPlayletLogInfo()
                    }
                }
            }
        }
        // The share thumbnail is the CDN base followed by the cover path; a missing name or
        // synopsis is shared as an empty string.
        videoToolView?.onClickShareListener = {
            val title = playletData?.playletName ?: ""
            val desc = playletData?.synopsis ?: ""
            val thumbImg = LocalCacheUtil.getCdnUrl() + playletData?.cover
            ShareDialog(
                mContext,
                title,
                desc,
                thumbImg,
            ).show()
        }

        videoToolView?.onClickZhuiJuListener = {
            playletAction()
        }
        videoToolView?.onClickXuanJiListener = {
            showPlayletXuanJiDialog()
        }
    }

    override fun initObserver() {
        mViewModel?.apply {
            //钱包信息
            getWalletInfoResult.observe(this@LookPlayletActivity2) {
                // A null wallet gives a balance of 0.0, so only episodes priced at 0 are
                // auto-bought until the wallet arrives.
                honeyBalanceNum = it?.mbBalance ?: 0.0
            }

            //短剧详情
            getPlayletDetailResult.observe(this@LookPlayletActivity2) {
                // Each detail result rebuilds every fragment from officialVideos; a null result
                // leaves mFragments empty.
                hideLoadingDialog()
                playletData = it
                vipNum = it?.vipNum ?: 0
                mFragments.clear()
                it?.officialVideos?.forEachIndexed { index, videoInfoModel ->
                    PlayletDetailFragment.newInstance(
                        videoInfoModel,
                        index,
                        vipNum,
                        playletData?.needVip
                    ).apply {
                        mFragments.add(this)
                    }
                }

                // After the first result the callback is already registered, so only a fresh
                // adapter is set to show the rebuilt list.
                if (isFirstGetDetail) {
                    isFirstGetDetail = false
                    initViewPager()
                } else {
                    viewPager?.adapter =
                        MyPagerAdapter2(supportFragmentManager, lifecycle, mFragments)
                }

                // A currentPosition of zero or below, for example -1 from a log num of 0, goes to
                // the first episode.
                if (currentPosition > 0) {
                    scrollToCurrentVideo(currentPosition, false)
                } else {
                    scrollToCurrentVideo(0, false)
                }
                videoToolView?.setInitZhuiJuStatus(it?.isCollect)

                LogUtil.e("请求vipNum--$vipNum---自动消耗mbAuto--${it?.mbAuto}")
            }

            //获取短剧观看记录
            getPlayletLogResult.observe(this@LookPlayletActivity2) {
                // The log's num is one-based and defaults to 1, so num 5 gives index 4 and a
                // missing log gives 0; without fragments the scroll waits for the detail observer.
                currentPosition = (it?.num ?: 1) - 1
                if (mFragments.size > 0) {
                    scrollToCurrentVideo(currentPosition, false)
                }
            }

            //保存短剧观看记录
            savePlayletLogResult.observe(this@LookPlayletActivity2) {}

            //蜂蜜购买短剧
            honeyBuyPlayletResult.observe(this@LookPlayletActivity2) {
                // After an honey purchase the balance is refreshed and the playable URL for the
                // same currentPosition is fetched.
                getWalletInfo()
                getBuyPlayletUrl()
            }

            //购买后获取视频url
            getBuyPlayletUrlResult.observe(this@LookPlayletActivity2) {
                // Writes the bought URL into the current episode's model and back into the list,
                // re-scrolls so the unlock check sees the URL, and hands the updated model to the
                // visible fragment.
                videoData = playletData?.officialVideos?.safeGet(currentPosition)
                videoData?.m3u8url = it?.m3u8url
                videoData?.apply {
                    playletData?.officialVideos?.set(currentPosition, this)
                }
                scrollToCurrentVideo(currentPosition, false)
                getCurrentVideoFragment()?.setVideoData(videoData)
            }

            //剧集追剧
            playletActionResult.observe(this@LookPlayletActivity2) {
                // Flips the collect state shown in the tool view after the action succeeds.
                videoToolView?.setUpdateZhuiJuStatus()
            }

            //查询广告平台
            getAdvertisingResult.observe(this@LookPlayletActivity2) {
                // Type 2 sets advertisingType 2 and launches the reward video with 2; any other
                // value, including null, sets 1 and launches with 3. Either completion callback
                // only sets isLookAdSuccess.
                val isCsj = it?.advertisementType != null && it.advertisementType == 2
                if (isCsj) {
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
                // The id of an earlier ad is dropped, and the new ad-log request is sent right
                // away with the advertisingType chosen above.
                adLogId = null
                addLookAdLog()
            }

            //记录广告观看
            addLookAdLogResult.observe(this@LookPlayletActivity2) {
                // An empty or missing log id ends the chain here and just hides loading.
                if (it.isNullOrEmpty()) {
                    hideLoadingDialog()
                    return@observe
                }
                adLogId = it
                // If the ad has not finished yet, the unlock runs later through onResume and
                // unlockThreeEpisodesVideo using the id stored here.
                if (isLookAdSuccess) {
                    adUnlockVideo()
                }
            }

            //是否可以解锁三集视频
            getAdUnlockVideoResult.observe(this@LookPlayletActivity2) {
                // Only a successful unlock fetches the list of unlocked URLs.
                if (it.success) {
                    getAdUnlockVideo()
                } else {
                    hideLoadingDialog()
                }
            }

            //获取解锁后三集视频列表
            getAdUnlockVideoListResult.observe(this@LookPlayletActivity2) {
                // Up to three returned URLs go into currentPosition and the two episodes after it;
                // with currentPosition 4 they fill indices 4, 5 and 6, which are episodes 5 to 7.
                // The fragments and adapter are then rebuilt so the pages pick them up.
                if (it.officialVideos.isNullOrEmpty()) {
                    hideLoadingDialog()
                    return@observe
                }
                hideLoadingDialog()
                val videoData0 = playletData?.officialVideos?.safeGet(currentPosition)
                val videoData1 = playletData?.officialVideos?.safeGet(currentPosition + 1)
                val videoData2 = playletData?.officialVideos?.safeGet(currentPosition + 2)
                videoData0?.m3u8url = it?.officialVideos?.safeGet(0)?.m3u8url
                videoData1?.m3u8url = it?.officialVideos?.safeGet(1)?.m3u8url
                videoData2?.m3u8url = it?.officialVideos?.safeGet(2)?.m3u8url
                videoData0?.apply {
                    playletData?.officialVideos?.set(currentPosition, this)
                }
                videoData1?.apply {
                    playletData?.officialVideos?.set(currentPosition + 1, this)
                }
                videoData2?.apply {
                    playletData?.officialVideos?.set(currentPosition + 2, this)
                }

                mFragments.clear()
                playletData?.officialVideos?.forEachIndexed { index, videoInfoModel ->
                    PlayletDetailFragment.newInstance(
                        videoInfoModel,
                        index,
                        vipNum,
                        playletData?.needVip
                    ).apply {
                        mFragments.add(this)
                    }
                }
                viewPager?.adapter = MyPagerAdapter2(supportFragmentManager, lifecycle, mFragments)
                if (currentPosition > 0) {
                    scrollToCurrentVideo(currentPosition, false)
                } else {
                    scrollToCurrentVideo(0, false)
                }
            }

            //视频充值
            honeyRechargeResult.observe(this@LookPlayletActivity2) {
                // The recharge result is passed to the Alipay task, and a successful payment
                // reloads the detail so the newly bought episodes show as unlocked.
                AlipayUtil.alipayPayTask(it, mContext)
                AlipayUtil.alipayPaySuccess = {
                    getPlayletDetailData()
                }
            }
        }
    }

    /**
     * Runs 300 ms after returning from the ad. When CheckUtil allows collecting the reward, it
     * sends the ad log if no id exists yet and otherwise unlocks directly; the flag is cleared
     * only in that branch, so a failed check leaves it set for the next onResume.
     */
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

    override fun onPause() {
        super.onPause()
        LogUtil.e("请求onPause==")
    }

    override fun onResume() {
        super.onResume()
        // This is the path that completes the ad unlock once the reward video activity closes and
        // this screen resumes.
        if (isLookAdSuccess) {
            unlockThreeEpisodesVideo()
        }
        LogUtil.e("请求onResume==")
    }

    override fun onStop() {
        super.onStop()
        LogUtil.e("请求onStop==")
        // While in picture-in-picture, stopping means the small window was dismissed, so the
        // activity finishes instead of staying hidden.
        if (isInPictureMode) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears what this instance registered: the bus listener, the static reference when it
        // still points here, and a receiver that exit from picture-in-picture did not already
        // unregister.
        Bus.getInstance().removeListener(listener)
        MainThread.remove {}
        if (selfPlayletInstance === this) {
            selfPlayletInstance = null
        }
        mReceiver?.apply {
            unregisterReceiver(this)
            mReceiver = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**跳转至指定视频*/
    private fun scrollToCurrentVideo(position: Int, isSmoothScroll: Boolean) {
        this.currentPosition = position
        videoData = playletData?.officialVideos?.safeGet(position)
        tvPlayletTitle?.apply {
            this.text = "${playletData?.playletName}#${currentPosition + 1}#"
        }
        viewPager?.setCurrentItem(position, isSmoothScroll)

        if (!CheckUtil.isUnlockVideo(position, vipNum, videoData?.m3u8url, playletData?.needVip)) {
            MainThread.postDelayed({
                if (!isFinishing && !isDestroyed && isShowRechargeDialog()) {
                    showRechargeDialog()
                }
            }, 250)
        }
    }

    /**选集对话框*/
    private fun showPlayletXuanJiDialog() {
        // Picking a locked episode needs a login, picking an unlocked one just jumps, and a
        // purchase made in the dialog stores the returned URL before jumping and updating the
        // fragment.
        PlayletXuanJiDialog.newInstance(currentPosition, playletData).apply {
            showNow(supportFragmentManager, "")

            onClickLockListener = { index, item ->
                if (MyApplication.isNotLogin()) {
                    ToastUtils.normal("请先登录")
                } else {
                    scrollToCurrentVideo(index, false)
                }
            }
            onClickUnlockListener = { index, item ->
                scrollToCurrentVideo(index, false)
            }
            onClickBuyPlayletListener = { index, item ->
                //更新视频数据
                videoData = playletData?.officialVideos?.safeGet(index)
                videoData?.m3u8url = item?.m3u8url
                videoData?.apply {
                    playletData?.officialVideos?.set(index, this)
                }

                scrollToCurrentVideo(index, false)
                getCurrentVideoFragment()?.setVideoData(videoData)
            }
        }
    }

    private fun showRechargeDialog() {
        // Callbacks: honey recharge buys the current episode at its price, a VIP recharge reloads
        // the detail, the ad option starts the advertising query, buy-all starts the full
        // purchase, and goRecharge records whether the user is leaving to pay.
        UnlockSelfPlayletDialog.newInstance(videoData, playletData).apply {
            showNow(supportFragmentManager, "")

            onHoneyRechargeSuccess = {
                videoData = playletData?.officialVideos?.safeGet(currentPosition)
                tradeNumber = videoData?.mbNumber ?: 0.0
                honeyBuyPlaylet()
            }

            onVipRechargeSuccess = {
                getPlayletDetailData()
            }

            onAdUnlockListener = {
                getAdvertising()
            }

            onBuyAllListener = {
                //购买全部集数
                unlockAllVideo()
            }

            goRecharge = {
                isToCharge = it
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtil.e("请求视频播放--onNewIntent")
        // Reloads everything for the new id as initView does, but keeps mFragments and
        // currentPosition until the detail and log results replace them.
        playletId = intent?.getLongExtra("playletId", 0L) ?: 0L
        getWalletInfo()
        getPlayletDetailData()
        getPlayletLogInfo()
    }

    //获取钱包信息
    private fun getWalletInfo() {
        mViewModel?.getWallet()
    }

    //获取短剧详情
    internal fun getPlayletDetailData() {
        // Fixed request fields with the current playletId; its result always rebuilds the fragment
        // list.
        val params = PlayletDetailReq().apply {
            playletId = this@LookPlayletActivity2.playletId
            isShow = "1"
            tenantId = "1"
            appid = "h5"
        }
        mViewModel?.getPlayletDetail(params)
        LogUtil.e("请求短剧---sdk")
    }

    //获取短剧观看记录
    internal fun getPlayletLogInfo() {
        val params = SaveAndGetPlayletLogReq().apply {
            playletId = this@LookPlayletActivity2.playletId
            tenantId = "1"
        }
        mViewModel?.getPlayletLog(params)
    }

    //保存短剧观看记录
    private fun savePlayletLogInfo() {
        // Records the one-based current episode with a progress of 0.
        val params = SaveAndGetPlayletLogReq().apply {
            playletId = this@LookPlayletActivity2.playletId
            num = currentPosition + 1
            progressBar = 0
            tenantId = "1"
        }
        mViewModel?.savePlayletLog(params)
    }

    //蜂蜜购买短剧
    private fun honeyBuyPlaylet() {
        // Reads tradeNumber, so each caller sets it from the episode's mbNumber first.
        val params = HoneyBuyPlayletReq().apply {
            playletId = this@LookPlayletActivity2.playletId
            playletNum = currentPosition + 1
            type = 7
            tradeName = "蜜宝支付"
            tradeNumber = this@LookPlayletActivity2.tradeNumber
        }
        mViewModel?.honeyBuyPlaylet(params)
    }

    //购买后获取视频url
    private fun getBuyPlayletUrl() {
        val params = GetBuyPlayletUrlReq().apply {
            isShow = "1"
            playletId = this@LookPlayletActivity2.playletId
            num = currentPosition + 1
        }
        mViewModel?.getBuyPlayletUrl(params)
    }

    //剧集追剧
    private fun playletAction() {
        val params = PlayletActionReq().apply {
            action = 2
            playletId = this@LookPlayletActivity2.playletId
            playletNum = currentPosition + 1
            tenantId = 1
        }
        mViewModel?.playletAction(params)
    }

    //查询广告平台
    private fun getAdvertising() {
        val params = PlayletAdvertisingTypReq().apply {
            appId = "h5"
            tenantId = 1
        }
        mViewModel?.playletAdvertisingType(params)
    }

    //记录广告观看
    private fun addLookAdLog() {
        // Sends the advertisingType chosen by the last platform query and the one-based current
        // episode.
        val params = AddLookAdLogReq().apply {
            advertisingId = "app自营"
            tenantId = 1
            playletId = this@LookPlayletActivity2.playletId
            playletNum = currentPosition + 1
            type = 2
            source = this@LookPlayletActivity2.source
            advertisingType = this@LookPlayletActivity2.advertisingType
        }
        mViewModel?.addLookAdLog(params)
    }

    //广告解锁视频
    private fun adUnlockVideo() {
        // Needs the adLogId returned by addLookAdLog; its result decides whether getAdUnlockVideo
        // runs.
        val params = GetAdUnlockVideoReq().apply {
            adLogId = this@LookPlayletActivity2.adLogId
        }
        mViewModel?.adUnlockVideo(params)
    }

    //获取广告解锁三集视频
    private fun getAdUnlockVideo() {
        val params = GetAdUnlockVideoReq().apply {
            adLogId = this@LookPlayletActivity2.adLogId
            source = this@LookPlayletActivity2.source
            tenantId = 1
        }
        mViewModel?.getAdUnlockVideo(params)
    }

    //购买全部集数
    private fun unlockAllVideo() {
        // Buys the whole playlet at buyPlayletPrice; the result goes to honeyRechargeResult, which
        // starts the Alipay payment.
        val params = PlayletRechargeReq().apply {
            agentCode = ""
            clientType = 2
            payType = 2
            platform = "app"
            isPayFull = 1
            playletId = this@LookPlayletActivity2.playletId
            playletNum = currentPosition + 1
            money = buyPlayletPrice
        }
        mViewModel?.honeyRecharge(params)
    }

    //每日活动赠送
    private fun dayActivityAdd(type: Int) {
        mViewModel?.activityAdd(type)
    }

    /**
     * Set through the unlock dialog's goRecharge callback; while true, leaving the app does not
     * start picture-in-picture.
     */
    private var isToCharge = false // 是否要去充值
    override fun onUserLeaveHint() {
        // Called when the user leaves by their own action, such as pressing Home, which is the
        // only place this activity asks for picture-in-picture.
        super.onUserLeaveHint()
        if (!isToCharge) {
            enterPipModel()
        }
    }

    //是否支持画中画
    private fun isCanPipModel(): Boolean {
        // Android 7.0及以上才能开启画中画
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 是否支持画中画
            packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
        } else false
    }

    //开启画中画模式
    private fun enterPipModel() {
        // Picture-in-picture starts only while the current page's player is actually playing.
        if (!videoIsPlay()) {
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 是否支持画中画
            val user = packageManager?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
            // Before entering, a pause action is installed with request code 100, and the params
            // built into the shared builder are then used to enter.
            if (user == true) {
                // 更新按钮状态

                updatePictureInPictureActions(
                    com.dalvoza.video.R.drawable.jz_pause_normal, "画中画", CONTROL_TYPE_PLAY, 100
                )
                // 开启画中画
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder?.build()?.apply {
                        enterPictureInPictureMode(this)
                    }
                }
            }
        }
    }

    /**
     * Created lazily and reused, so each actions update rebuilds the params from the same builder.
     */
    private var builder: PictureInPictureParams.Builder? = null

    // 更新画中画的的状态，需要android 8.0以上才行
    @RequiresApi(Build.VERSION_CODES.O)
    private fun updatePictureInPictureActions(
        iconId: Int, title: String, controlType: Int, requestCode: Int
    ) {
        // Builds one RemoteAction whose PendingIntent broadcasts ACTION_MEDIA_CONTROL, then
        // applies the actions, a portrait aspect ratio and the resize settings to the current
        // window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (builder == null) {
                builder = PictureInPictureParams.Builder()
            }
            val actions: ArrayList<RemoteAction> = ArrayList()

            // This is the PendingIntent that is invoked when a user clicks on the action item.
            // You need to use distinct request codes for play and pause, or the PendingIntent won't
            // be properly updated.
            val intent = PendingIntent.getBroadcast(
                this, requestCode,
                Intent(ACTION_MEDIA_CONTROL).putExtra(
                    EXTRA_CONTROL_TYPE, controlType
                ), 0
            )
            val icon = Icon.createWithResource(this, iconId)
            actions.add(
                RemoteAction(
                    icon, title, "Demo", intent
                )
            )
            builder?.setActions(actions)
            // 宽高比
            val aspectRatio = Rational(3, 5)
            // A 3:5 ratio gives a tall window that suits the vertical video.
            builder?.setAspectRatio(aspectRatio)
            // 无缝缩放
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Available only from Android 12; auto-enter is turned off so entry happens only
                // through onUserLeaveHint.
                builder?.setSeamlessResizeEnabled(true)
                // 不自动进入画中画
                builder?.setAutoEnterEnabled(false)
            }
            builder?.build()?.apply {
                // Applies the new actions to the window while it is showing, which is how the
                // play/pause icon gets swapped.
                setPictureInPictureParams(this)
            }
        }
    }

    //是否处于画中画
    private var isInPictureMode = false

    // 根据当前是否处于画中画模式，刷新UI
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean, newConfig: Configuration?
    ) {
        // Entering hides the title, back button and tools, keeps the current fragment playing
        // without controls, and registers the play/pause receiver; leaving restores the views and
        // controller and unregisters it.
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)

        LogUtil.e("请求是否处于画中画模式==" + isInPictureInPictureMode)
        isInPictureMode = isInPictureInPictureMode
        if (isInPictureInPictureMode) {
            videoToolView?.visibility = View.GONE
            ivBack?.visibility = View.GONE
            tvPlayletTitle?.visibility = View.GONE

            // The fragment's onResume is called directly so playback continues inside the small
            // window.
            getCurrentVideoFragment()?.onResume()
            getCurrentVideoPlayer()?.useController = false

            //接收广播
            mReceiver = object : BroadcastReceiver() {
                // Toggles by the player's real state: playing leads to a pause, and paused leads
                // to a play; with no player found nothing happens.
                override fun onReceive(context: Context?, intent: Intent?) {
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
            // Registered on every entry and released on exit or in onDestroy, so at most one
            // receiver is held in mReceiver.
            registerReceiver(
                mReceiver, IntentFilter(ACTION_MEDIA_CONTROL)
            )
        } else {
            isInPictureMode = false
            videoToolView?.visibility = View.VISIBLE
            ivBack?.visibility = View.VISIBLE
            tvPlayletTitle?.visibility = View.VISIBLE

            getCurrentVideoPlayer()?.useController = true
            unregisterReceiver(mReceiver)
            mReceiver = null
        }
    }

    /**
     * ViewPager2's first child is its internal RecyclerView; the item view at currentPosition is
     * looked up through its layout manager, and the PlayerView inside it is returned, or null when
     * that page is not laid out.
     */
    private fun getCurrentVideoPlayer(): PlayerView? {
        val recyclerView = (viewPager?.getChildAt(0)) as RecyclerView?
        val linearLayoutManager = recyclerView?.layoutManager
        val itemView = linearLayoutManager?.findViewByPosition(currentPosition)
        return itemView?.findViewById(R.id.exoplayer_videoView)
    }

    private fun getCurrentVideoFragment(): PlayletDetailFragment? {
        // Relies on mFragments being in episode order, so the same index as the pager page gives
        // its fragment.
        return mFragments.safeGet(currentPosition) as PlayletDetailFragment?
    }

    private var mReceiver: BroadcastReceiver? = null

    private fun videoIsPlay(): Boolean {
        // Counts as not playing when no player view or player is found.
        val isPlay = getCurrentVideoPlayer()?.player?.isPlaying ?: false
        LogUtil.e("请求视频播放状态--$currentPosition==$isPlay")
        return isPlay
    }

    // 设置当前按钮状态，需要使用 setAction方法（更新用户可操作的内容）
    private fun updatePlayStatus(isCurrentPlay: Boolean) {
        // Action2 播放暂停切换
        val videoPlayer = getCurrentVideoPlayer()
        // Playing shows the pause icon with request code 101, and pausing shows the play icon with
        // 102, so the two PendingIntents stay separate.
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
}
