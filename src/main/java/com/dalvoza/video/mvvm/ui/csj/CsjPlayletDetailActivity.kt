/*
 * Screen that plays one playlet and keeps its viewing and unlock state in fields. Setup runs in
 * two steps: initView publishes the instance, registers the bus listener and goes full screen,
 * then initData asks the view model for user info. Results come back through the observers in
 * initObserver, which write vip_status, unlockEpisodeList, curIndex and adLogId. A successful ad
 * unlock starts a refresh of the unlocked-episode list. onResume, onRestart and onDestroy drive
 * the remaining refreshes and the teardown.
 */
package com.dalvoza.video.mvvm.ui.csj

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.dalvoza.video.R
import com.dalvoza.video.base.activity.BaseMvvmActivity
import com.dalvoza.video.common.MainThread
import com.dalvoza.video.extension.safeGet
import com.dalvoza.video.mvvm.bus.Bus
import com.dalvoza.video.mvvm.bus.BusEvent
import com.dalvoza.video.mvvm.countdown.CustomCountDownTimer
import com.dalvoza.video.mvvm.viewmodel.MhxqSdkViewModel
import com.dalvoza.video.utils.LogUtil

/**
 * Screen for one playlet; initView publishes this instance in csjPlayletInstance and onDestroy
 * clears it while it still refers to this instance.
 */
class CsjPlayletDetailActivity : BaseMvvmActivity<MhxqSdkViewModel>() {
    private var redPackCountDownTimer: CustomCountDownTimer? = null

    private var splashAdCountDownTimer: CustomCountDownTimer? = null
    private var isCheckPayResult = false
    private var currentDuration = 0
    private val handler = Handler(Looper.getMainLooper())
    private var isBuyAll = false
    private var isCollect = false
    private var lastIndex = 1//上次已看到第几集
    private var freeSet = 5 // 免费集数
    private var isInited = false //是否初始化
    private var lockSet = 2 //锁集
    private var isLookAdSuccess = false //标题激励广告是否看成功
    private var curTime = 0
    private var curIndex = 1
    private var dialogRunnable: Runnable? = null
    private var hasCheckAd: Boolean? = false
    var splashMaxCountDowmTime = 13000L
    private var redPackMaxCountDowmTime = 8000L
    private var adLogId: String? = null //激励广告打点返回id
    private var todayLoginRedPacket: Int? = -1
    private var unlockPayMoney: Double? = 0.0
    private var vip_status: String = "0"
    private var payingUser: Int? = 0
    private var isReward: Boolean = true//是否激励回调到了
    private var isToCharge: Boolean = false
    private var isUpdateUnlockList: Boolean = false
    private var rechargeUnlockNum = 0
    private var unlockEpisodeList: ArrayList<Int> = arrayListOf()
    private var source = 4
    private var advertisingType = 1

    companion object {
        var csjPlayletInstance: CsjPlayletDetailActivity? = null
        const val KEY_DRAMA_HIDE_LEFT_TOP_TIPS = "key_drama_hide_left_top_tips"
        const val KEY_DRAMA_FREE_SET = "key_drama_free_set"
        const val KEY_DRAMA_LOCK_SET = "key_drama_lock_set"
        const val KEY_DRAMA_MODE = "key_drama_mode"
        const val KEY_DRAMA_HISTORY = "drama_history"
        const val KEY_DRAMA_CURRENT_DURATION = "drama_current_duration"
        const val KEY_DRAMA_UNLOCK_INDEX = "key_drama_unlock_index"
        const val KEY_DRAMA_INFINITE_SCROLL_ENABLED =
            "key_drama_infinite_scroll_enabled"
        const val KEY_DRAMA_CUSTOM_REPORT_ENABLED =
            "key_drama_custom_report_enabled"
        private const val TAG = "请求--穿山甲PlayletDetail--"

        @JvmStatic
        fun start(context: Context?) {
            context?.startActivity(Intent(context, CsjPlayletDetailActivity::class.java))

        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_csj_playlet_detail
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    /**
     * The listener added here is removed in onDestroy. The static instance is assigned before
     * anything else, so it is set even if a later step fails.
     */
    override fun initView() {
        csjPlayletInstance = this
        Bus.getInstance().addListener(listener)
        keepScreenOn()
        setFullScreen()

    }

    /**
     * initDramaData only forwards to getUserInfo. The user info comes back later through the
     * getUserInfoResult observer, not as a return value.
     */
    override fun initData() {
        initDramaData()
        getPlayletUnlockEpisode()
        getPlayletCollectInfo()
    }

    private fun initDramaData() {
        getUserInfo()
    }

    override fun initObserver() {
        mViewModel?.run {
            getUserInfoResult.observe(this@CsjPlayletDetailActivity) {
                // A null result or a null vipStatus gives "0". When isBuyAll is set, the value
                // becomes "1" whatever the server sent.
                vip_status = it?.vipStatus ?: "0"
                if (isBuyAll) {
                    vip_status = "1"
                }
            }
            getUnlockPlayListResult.observe(this@CsjPlayletDetailActivity) {
                it?.forEach { bean ->
                }
            }
            csjPlayletUnlockEpisodeResult.observe(this@CsjPlayletDetailActivity) {
                // A null result leaves the current list unchanged. Otherwise the old list is
                // cleared and the field is pointed at the received list.
                if (it != null) {
                    unlockEpisodeList.clear()
                    unlockEpisodeList = it as ArrayList<Int>
                    // This flag is set by a successful ad unlock, so clearing it here marks that
                    // refresh as done.
                    if (isUpdateUnlockList) {
                        isUpdateUnlockList = false
                    }
                }
            }
            csjPlayletWatchLogGetResult.observe(this@CsjPlayletDetailActivity) {
                // curIndex defaults to 1 when the result is null or its first entry or that
                // entry's num is null. For example, a first entry with num 4 gives curIndex 4.
                isFirstLastLog = false
                var index = 1
                if (it != null) {
                    val bean = it!!.safeGet(0)
                    index = bean?.num ?: 1
                }
                curIndex = index
            }
            addLookAdLogResult.observe(this@CsjPlayletDetailActivity) {
                // A null or empty id means no ad log was recorded, so the loading dialog is
                // closed. Otherwise the id is kept in adLogId.
                if (it.isNullOrEmpty()) {
                    hideLoadingDialog()
                } else {
                    adLogId = it
                }
            }
            getAdUnlockVideoResult.observe(this@CsjPlayletDetailActivity) {
                // On success the flag is set before the episode request, so the unlock-episode
                // observer can tell this refresh apart from the first load.
                if (it.success) {
                    isUpdateUnlockList = true
                    getPlayletUnlockEpisode()
                } else {
                    hideLoadingDialog()
                }
            }
        }
    }


    // Bus events are received but not handled here
    private val listener: (BusEvent) -> Unit = { }

    override fun onResume() {
        super.onResume()

        if (isLookAdSuccess) {
            // The flag is cleared before posting so that a later onResume does not run the unlock
            // again. The unlock itself runs 300 ms later on the main thread.
            isLookAdSuccess = false
            MainThread.postDelayed(
                {
                    adUnlockVideo()
                }, 300L
            )
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Each return from the stopped state asks for user info again, so vip_status is updated
        // through the observer.
        getUserInfo()
    }

    private fun adUnlockVideo() {
    }

    private fun addLookAdLog() {
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        MainThread.remove {  }
        // This unregisters the listener added in initView. The identity check keeps
        // csjPlayletInstance when a newer instance has already replaced it.
        Bus.getInstance().removeListener(listener)
        if (csjPlayletInstance === this) {
            csjPlayletInstance = null
        }

    }

    private fun init() {
        // Because of isInited, initWidget runs at most once per instance, however often init is
        // called.
        if (isInited) return
        initWidget()
        isInited = true
    }

    private fun initWidget() {
    }

    private fun getUserInfo() {
        mViewModel?.getUserInfo()
    }

    private fun getPlayletLogInfo() {
    }


    private fun playletAction() {
    }


    private fun getPlayletCollectInfo() {
    }

    private fun showPlayletHistoryDialog() {
    }

    private fun playletLogSave() {
        // The watch log is saved before the watch count, in that fixed order.
        savePlayletLogInfo()
        savePlayletWatchCount()
    }


    private fun showPlayletXuanJiDialog() {

    }

    private fun showUnlockDialog() {
    }


    private fun getPlayletUnlockEpisode() {

    }

    private fun savePlayletLogInfo() {
    }


    private fun savePlayletWatchCount() {
    }


    /**
     * Starts true and is set to false the first time the watch-log result arrives.
     */
    private var isFirstLastLog = true
    private var videoIsPlay = true
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        LogUtil.e("请求onUserLeaveHint==")
    }
}
