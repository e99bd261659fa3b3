/*
 * Hosts a full-screen short-drama player built on the DPSdk drama-detail widget. It locks episodes
 * above a local unlock count and lets the user unlock them with reward ads, points, recharge or
 * VIP status. Entry goes through start() after outerDrama is set: initDramaData seeds unlock state
 * from DbHelper and the local cache, then init() builds the widget, embeds its fragment and wires
 * the toolbar. The widget asks isNeedBlock whether an episode is locked and calls showAdIfNeeded
 * when it is; the unlock methods raise mInitUnlockIndex, persist it and answer through the stored
 * callback. Server results arrive through MhxqViewModel observers, and leaving the app moves
 * playback into picture-in-picture, where a broadcast receiver toggles pause and play.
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
import android.util.Log
import android.util.Rational
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPDramaDetailConfig
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams
import com.bytedance.sdk.dp.IDPAdListener
import com.bytedance.sdk.dp.IDPDramaListener
import com.bytedance.sdk.dp.IDPWidget
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.MainThread
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.belretix.ylde.R
import com.alralin.ad_video.MhxqRewardVideoActivity
import com.alralin.app.MyApplication
import com.alralin.business.adapter.History2Adapter
import com.alralin.business.adapter.XuanjiAdapter
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.event.TimerEvent
import com.alralin.common.utility.bus.event.VideoPlayCsjEvent
import com.alralin.common.utility.bus.event.VideoPlaySelfEvent
import com.alralin.countdown.CustomCountDownTimer
import com.alralin.helper.DbHelper
import com.alralin.mvvm.common.CheckUtil
import com.alralin.mvvm.common.CsjLocalCacheUtil
import com.alralin.mvvm.dialog.AppShareDialog
import com.alralin.mvvm.dialog.CollectRewardVideoDialog
import com.alralin.mvvm.dialog.PayForWelfareDialog
import com.alralin.mvvm.dialog.playlet_csj.HistoryDialog
import com.alralin.mvvm.dialog.playlet_csj.UnlockCsjPlayletDialog
import com.alralin.mvvm.dialog.playlet_csj.XuanjiDialog
import com.alralin.mvvm.model.response.AppShareInfo
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.view.CircleProgressBar

/**
 * goDetails is the listener override here, so a drama picked in HistoryDialog or XuanjiDialog,
 * both of which receive this activity, rebuilds the player in place rather than opening a new
 * screen.
 */
class CsjPlayletDetailActivity2 : BaseMvvmActivity<MhxqViewModel>(), History2Adapter.onClickListener,
    XuanjiAdapter.onClickListener {
    companion object {
        /**
         * Static handle to the live instance. onDestroy clears it only when it still points to the
         * instance being destroyed, so a newer instance whose initView ran before an older
         * instance's onDestroy keeps its reference.
         */
        var csjPlayletInstance: CsjPlayletDetailActivity2? = null

        /**
         * Must be assigned before start(), because initDramaData copies it into drama. When it is
         * null, no widget is built, no toolbar clicks are wired and the title is left as laid out.
         */
        var outerDrama: DPDrama? = null

        private const val TAG = "请求--PlayletDetail--"

        const val KEY_DRAMA_MODE = "key_drama_mode"

        const val KEY_DRAMA_HISTORY = "drama_history"

        const val KEY_DRAMA_UNLOCK_INDEX = "key_drama_unlock_index"

        const val KEY_DRAMA_CURRENT_DURATION = "drama_current_duration"

        const val KEY_DRAMA_FREE_SET = "key_drama_free_set"

        const val KEY_DRAMA_LOCK_SET = "key_drama_lock_set"

        const val KEY_DRAMA_INFINITE_SCROLL_ENABLED = "key_drama_infinite_scroll_enabled"

        const val KEY_DRAMA_HIDE_LEFT_TOP_TIPS = "key_drama_hide_left_top_tips"

        const val KEY_DRAMA_CUSTOM_REPORT_ENABLED = "key_drama_custom_report_enabled"

        /**
         * Passes no extras, so an activity opened this way reads currentDuration 0, and freeSet
         * and lockSet -1, from the intent defaults in initDramaData.
         */
        @JvmStatic
        fun start(context: Context?) {
            val intent = Intent(context, CsjPlayletDetailActivity2::class.java)
            context?.startActivity(intent)
        }
    }

    /**
     * Highest episode index treated as unlocked for the current drama. It is loaded from DbHelper,
     * raised by the unlock methods and written back through DbHelper.newUnlock. isNeedBlock uses
     * it only when mUnlockIndexMap has no entry for the drama.
     */
    private var mInitUnlockIndex = 0
    private var drama: DPDrama? = null
    private var dpWidget: IDPWidget? = null
    private var currentDuration = 0
    private val handler : Handler = Handler(Looper.getMainLooper())
    private var dialogRunnable : Runnable? = null
    /**
     * Per-drama baseline unlock index, set only when a drama is loaded (initDramaData, goDetails,
     * playletNumCheck). It takes precedence over mInitUnlockIndex in isNeedBlock, so unlocks made
     * later reach the gate through mHasUnlockIndexMap instead.
     */
    private val mUnlockIndexMap: MutableMap<Long, Int> = LinkedHashMap()
    /**
     * Per-drama list of extra indices that isNeedBlock lets through even above the baseline. Each
     * unlock method appends its new mInitUnlockIndex, and entries can repeat because nothing
     * de-duplicates them.
     */
    private val mHasUnlockIndexMap: MutableMap<Long, MutableList<Int>> = LinkedHashMap()
    private var lastIndex = 1
    private var freeSet = 5
    private var lockSet = 2
    private var mode = "specific"
    private var isCollect = false
    private var isInited = false
    /**
     * Filled in onDPRequestSuccess with one DPDrama per episode, episode i at position i - 1.
     * XuanjiDialog, unlockAllVide and unlockTwoVide read its size and entries, so it stays empty
     * until the widget's first successful request.
     */
    private val mAllList = ArrayList<DPDrama>()
    /**
     * Episode index the user is on. It is taken from the incoming drama, from the playing video
     * and from the widget's currentDramaIndex in showAdIfNeeded, and it is passed to XuanjiDialog.
     */
    private var curIndex = 1
    /**
     * Unlock continuation from the widget, assigned only in showAdIfNeeded while dpWidget is
     * non-null. unlockSingleVide and unlockAllVide call onDramaRewardArrived on it, and
     * unlockRechargeVide does when checking a pay result. Being lateinit, it must be assigned
     * before any of those paths run, or the access throws.
     */
    private lateinit var callback: IDPDramaListener.Callback
    private var redPackCountDownTimer: CustomCountDownTimer?=null
    private var splashAdCountDownTimer : CustomCountDownTimer?=null
    /**
     * Keeps checkAD from opening a second dialog chain while one is showing. checkAD sets it, and
     * it is cleared when the CollectRewardVideoDialog is dismissed.
     */
    private var hasCheckAd : Boolean? = false
    /**
     * Set from the unlock dialog's goRecharge callback. While it is true, onUserLeaveHint does not
     * enter picture-in-picture, so going to a recharge screen leaves the player as it is.
     */
    private var isToCharge = false
    /**
     * Set by MhxqRewardVideoActivity's completion listener and consumed once in onResume, which
     * resets it before acting so a later resume does not repeat the reward.
     */
    private var isLookAdSuccess : Boolean =false
    var splashMaxCountDowmTime : Long = 13000
    private var curTime:Int = 0
    private var redPackMaxCountDowmTime : Long = 8000
    /**
     * Chooses the reward dialog type in showCollectRewardVideoDialog: only 0 maps to type 1, while
     * the initial -1, null and any other value map to type 2. Nothing in this class assigns it.
     */
    private var todayLoginRedPacket : Int?=-1
    /**
     * Filled from the cash-info result. checkAD shows PayForWelfareDialog first unless the value
     * is exactly 1, so null and 0 both go through the payment offer.
     */
    private var payingUser : Int?=0
    private var currentUnlockNum = 0
    private var rechargeUnlockNum = 0
    private var unlockPayMoney: Double? = 0.0
    private var vip_status = "0"
    private var isBuyAll = false
    private var isCheckPayResult = false
    /**
     * Mirrors the system picture-in-picture state reported to onPictureInPictureModeChanged. While
     * it is true, a VideoPlaySelfEvent or onStop finishes the activity, and showAdIfNeeded skips
     * the unlock dialog.
     */
    private var isInPictureMode = false
    /**
     * Created by the first updatePictureInPictureActions call on API 26+ and reused afterwards, so
     * each later call only replaces its actions and settings. enterPipModel returns without
     * entering while it is still null.
     */
    private var builder: PictureInPictureParams.Builder? = null
    /**
     * Registered on entering picture-in-picture and unregistered on exit or in onDestroy; it is
     * null whenever no receiver is registered.
     */
    private var mReceiver: BroadcastReceiver? = null
    /**
     * Decides what onResume does after a completed reward video. True, set by
     * showCollectRewardVideoDialog, shows CollectRewardVideoDialog type 3; false, set by the
     * unlock dialog's ad path, unlocks two episodes.
     */
    private var isReward :Boolean= true
    override fun getLayoutId(): Int {
        return R.layout.activity_csj_playlet_detail
    }

   /**
    * Announces the player as active, then registers this instance and the bus listener before any
    * content loads; the listener is removed in onDestroy.
    */
   override fun initView() {
        Bus.getInstance().sendEvent(VideoPlayCsjEvent(true))
        csjPlayletInstance = this
        Bus.getInstance().addListener(listener)
        keepScreenOn()
        setFullScreen()
    }

    override fun initData() {
        initDramaData()
    }
    /**
     * A VideoPlaySelfEvent finishes this activity only while it is in picture-in-picture, which
     * closes the floating window. Outside picture-in-picture the event is ignored.
     */
    private val listener: (BusEvent) -> Unit = { event ->
        if (event is VideoPlaySelfEvent){
            if (isInPictureMode) {
                finish()
            }
        }
    }

    /**
     * Seeds unlock state for outerDrama and reads the resume position and the free and lock
     * episode counts from the intent. It builds the player only if DPSdk has started, then
     * requests user info and reports activity type 3. If DPSdk has not started, init() is not
     * called from here and no player appears.
     */
    private fun initDramaData() {
        drama = outerDrama
        drama?.let { dramaLocal ->
            //首次进入时从本地数据库读取已解锁集数并缓存
            if(!LocalCacheUtil.getIsGetLocalUnlockNum(dramaLocal.id)) {
                LocalCacheUtil.setIsGetLocalUnlockNum(dramaLocal.id)
                val localNum = DbHelper.getInstance().getUnlock(dramaLocal.id)
                LocalCacheUtil.setOtherUnlockNum2(dramaLocal.id,localNum)
            }
            LogUtil.e("请求解锁--集数localNum==${LocalCacheUtil.getOtherUnlockNum2(dramaLocal.id)}")
            // Unlike the cached value above, this reads DbHelper on every entry, so the baseline
            // includes unlocks persisted by newUnlock in earlier sessions.
            mInitUnlockIndex = DbHelper.getInstance().getUnlock(dramaLocal.id)
            currentUnlockNum = CsjLocalCacheUtil.getUserUnlockNum(UserInfoUtil.getUserId(), dramaLocal.id)
            mUnlockIndexMap[dramaLocal.id] = mInitUnlockIndex
            curIndex = dramaLocal.index
            LogUtil.e("mInitUnlockIndex--" + curIndex + "--" + dramaLocal)
            LogUtil.e("mInitUnlockIndex--" + mInitUnlockIndex + "====mUnlockIndexMap:" + mUnlockIndexMap[dramaLocal.id].toString())
            findViewById<TextView>(R.id.tv_title_center).text =
                String.format("第%d集-%s", dramaLocal.index, dramaLocal.title)
        }
        // When the intent carries no value, 0 is passed as currentDuration, and -1 replaces the
        // field initialisers 5 and 2 for freeSet and lockSet. All three go straight into the
        // widget configuration.
        currentDuration = intent.getIntExtra(KEY_DRAMA_CURRENT_DURATION, 0)
        freeSet = intent.getIntExtra(KEY_DRAMA_FREE_SET, -1)
        lockSet = intent.getIntExtra(KEY_DRAMA_LOCK_SET, -1)
        
        if (DPSdk.isStartSuccess()) {
            init()
        }
        getUserInfo()
        dayActivityAdd(3)
    }

    /**
     * Wires three server results. VIP status "1" unlocks everything; cash info stores the payment
     * data that checkAD relies on; the unlock play list decides between a full and a partial
     * recharge unlock for the current drama.
     */
    override fun initObserver() {
        mViewModel?.run {
            getUserInfoResult.observe(this@CsjPlayletDetailActivity2) {
                vip_status = it?.vipStatus ?: "0"
                if (vip_status == "1"){
                    unlockAllVide()
                }
            }
            getCashInfoResult.observe(this@CsjPlayletDetailActivity2) {
                unlockPayMoney = it?.unlockPayMoney
                payingUser = it?.payingUser
            }
            // Entries are matched by comparing playletId with the current drama id as a string. An
            // empty or null numList counts as a full purchase; otherwise its size is the number of
            // recharged episodes, so three entries pass 3 to unlockRechargeVide.
            getUnlockPlayListResult.observe(this@CsjPlayletDetailActivity2) {
                it?.forEach {
                    if (it.playletId == drama?.id.toString()) {
                        val itemList = it.numList
                        if (itemList.isNullOrEmpty()) {
                            isBuyAll = true
                            unlockAllVide()
                        } else {
                            rechargeUnlockNum = itemList.size
                            unlockRechargeVide(rechargeUnlockNum,isCheckPayResult)
                        }
                    }
                }
            }
        }
    }

    /**
     * Resumes the embedded widget fragment, then finishes any completed reward video. That work
     * runs 300 ms later and only if CheckUtil.isCanCollectReward passes at that moment. goDetails
     * and playletNumCheck also call this directly; isLookAdSuccess is already false by then, so
     * only the fragment resume matters.
     */
    override fun onResume() {
        super.onResume()
        dpWidget?.fragment?.onResume()
        if (isLookAdSuccess){
            isLookAdSuccess=false
            if (isReward) {
                MainThread.postDelayed({
                    if (CheckUtil.isCanCollectReward(mContext)) {
                        CollectRewardVideoDialog.newInstance(3).showNow(supportFragmentManager, "")
                    }
                },300)
            }else{
                MainThread.postDelayed({
                    if (CheckUtil.isCanCollectReward(mContext)) {
                        unlockTwoVide()
                    }
                },300)
            }
        }
    }

    /**
     * Refreshes user info on every return from another screen, so a VIP purchase made elsewhere
     * reaches the getUserInfoResult observer and unlocks all episodes.
     */
    override fun onRestart() {
        super.onRestart()
        getUserInfo()
    }

    /**
     * Pauses the widget fragment and records the current drama as history, including the index
     * that onDPVideoPlay last wrote. goDetails and playletNumCheck call this too, so the outgoing
     * drama is saved before it is replaced.
     */
    override fun onPause() {
        super.onPause()
        dpWidget?.fragment?.onPause()
        drama?.apply {
            DbHelper.getInstance().newHistory(this)
        }
    }

    /**
     * Timers are stopped and TimerEvent is sent before super.onDestroy, and the widget is
     * destroyed afterwards. The receiver is unregistered here only if leaving picture-in-picture
     * has not already done so.
     */
    override fun onDestroy() {
        Bus.getInstance().sendEvent(TimerEvent(true))
        releaseRedPackTimer()
        releaseSplashAdTimer()
        super.onDestroy()
        dpWidget?.destroy()
        MainThread.remove {}
        Bus.getInstance().removeListener(listener)
        if (csjPlayletInstance === this) {
            csjPlayletInstance = null
        }
        if (mReceiver!=null) {
            unregisterReceiver(mReceiver)
            mReceiver = null
        }
    }

    /**
     * Does nothing again until isInited is cleared; goDetails and playletNumCheck clear it to
     * force a rebuild. It builds the widget and puts the widget's fragment in the container with
     * replace, so a rebuilt widget swaps out the old fragment. It then wires the toolbar clicks,
     * all only when a widget exists.
     */
    private fun init() {
        if (isInited) {
            return
        }
        initWidget()
        dpWidget?.let { widget ->
            supportFragmentManager.beginTransaction()
                .replace(com.dalvoza.video.R.id.fl_container, widget.fragment)
                .commit()

            // 返回按钮
            val backLayout : RelativeLayout? = findViewById(R.id.rl_title_back)
            backLayout?.setOnClickListener {
                finish()
            }
            
            // 跳转到指定进度
            val etDramaMsec = findViewById<Button>(R.id.btn_go_msec)
            // Seeks the widget to the millisecond value typed in et_drama_msec. Empty or
            // non-numeric input throws NumberFormatException, which is swallowed, so the tap does
            // nothing.
            etDramaMsec?.setOnClickListener {
                try {
                    widget.seekTo(findViewById<EditText>(R.id.et_drama_msec).text.toString().toLong())
                } catch (ignore: Exception) {
                }
            }

            //剧集历史
            val historyLayout :LinearLayout? = findViewById(R.id.ll_history)
            historyLayout?.setOnClickListener {
                HistoryDialog(this, this).show();
            }

            //剧集选集
            val xuanJiLayout : LinearLayout? = findViewById(R.id.ll_xuanji)
            xuanJiLayout?.setOnClickListener {
                // With VIP or a full purchase, the dialog gets the full episode count, and the
                // unlock index rises by the gap between the list size and the stored count.
                // Example: 20 episodes, DbHelper holds 5 and mInitUnlockIndex is 5, so the gap of
                // 15 takes the index to 20, which is saved and appended to the allowed list.
                // Otherwise the dialog gets the stored unlock count from DbHelper.
                drama?.let { dramaLocal ->
                    if (vip_status == "1" || isBuyAll) {
                        val localUnlock = DbHelper.getInstance().getUnlock(dramaLocal.id)
                        LogUtil.e("请求解锁选集--全集--DramaDetailActivity--$localUnlock")
                        XuanjiDialog(this, curIndex, mAllList.size,mAllList, this).show();
                        val afterLookUnlockNum = mAllList.size - localUnlock
                        mInitUnlockIndex += afterLookUnlockNum
                        LogUtil.e("请求解锁选集--全集--mInitUnlockIndex--$mInitUnlockIndex===$curIndex")
                        DbHelper.getInstance().newUnlock(dramaLocal.id,mInitUnlockIndex)
                        val hasDramaUnlock = mHasUnlockIndexMap[dramaLocal.id] ?: mutableListOf()
                        hasDramaUnlock.add(mInitUnlockIndex)
                        mHasUnlockIndexMap[dramaLocal.id] = hasDramaUnlock
                    }else{
                        val localUnlock = DbHelper.getInstance().getUnlock(dramaLocal.id)
                        LogUtil.e("请求解锁选集--非全集--DramaDetailActivity--$localUnlock")
                        XuanjiDialog(
                            this,
                            curIndex,
                            localUnlock,
                            mAllList,
                            this
                        ).show()
                    }

                }!!
            }

            //剧集追剧
            val zhuijuLayout : LinearLayout? = findViewById(R.id.ll_zhuiju)
            zhuijuLayout?.setOnClickListener {
                // Flips the collected flag first, then swaps the two icons and removes or adds the
                // drama in DbHelper to match the new state.
                isCollect = !isCollect
                if (!isCollect) {
                    findViewById<ImageView>(R.id.iv_zhuiju_default).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_zhuiju_select).visibility = View.GONE
                    DbHelper.getInstance().removeCollect(drama)
                } else {
                    findViewById<ImageView>(R.id.iv_zhuiju_default).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_zhuiju_select).visibility = View.VISIBLE
                    drama?.let { it1 -> DbHelper.getInstance().newCollect(it1) }
                }
            }

            //剧集分享

            val shareLayout : LinearLayout? = findViewById(R.id.ll_fenxiang)
            shareLayout?.setOnClickListener {

                // Sharing requires a logged-in user; otherwise a toast is shown and nothing opens.
                // The dialog receives only the title, description and cover of the current drama.
                if (MyApplication.isNotLogin()) {
                    ToastUtils.show("请登录后，再进行分享")
                    return@setOnClickListener
                }
                drama?.let { it1 ->
                    AppShareInfo().apply {
                        title = it1.title
                        desc = it1.desc
                        coverImage = it1.coverImage
                    }.run {
                        AppShareDialog.newInstance(this).showNow(supportFragmentManager, "")
                    }
                }
            }
            // Initial label for the cl_linqu area, whose click listener is empty here. Only
            // startRedPack's onFinish installs mOnClickByLinQuListener and changes the label.
            findViewById<TextView?>(R.id.tv_log)?.text = "不可点击"
            findViewById<ConstraintLayout>(R.id.cl_linqu)?.setOnClickListener {
            }
        }
        // Set even when drama is null and no widget was built, so later init() calls do nothing
        // until goDetails or playletNumCheck clear it.
        isInited = true
    }

    /**
     * Builds the widget for the current drama at its index and resume position, with the free and
     * lock counts and both listeners installed; mode stays "specific". It then syncs isCollect and
     * the collect icons from DbHelper, where a record id of 0 or less means not collected.
     */
    private fun initWidget() {
        drama?.let { drama ->
            dpWidget = DPSdk.factory()
                .createDramaDetail(
                    DPWidgetDramaDetailParams.obtain()
                        .detailConfig(
                            DPDramaDetailConfig.obtain(mode)
                                .infiniteScrollEnabled(true)
                                .hideLeftTopTips(true, null)
                                .hideMore(true)
                                .showCellularToast(true)
                                .freeSet(freeSet)
                                .lockSet(lockSet)
                                .listener(dramaListener)
                                .adListener(dramaAdListener)
                        )
                        .id(drama.id)
                        .index(drama.index)
                        .currentDuration(currentDuration)
                )

            LogUtil.d("by jdoe. drama:" + drama.id)

            //是否已收藏
            val collect = DbHelper.getInstance().getCollect(drama.id)
            if (collect.id <=0) {
                isCollect = false
                findViewById<ImageView>(R.id.iv_zhuiju_default).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_zhuiju_select).visibility = View.GONE
            } else {
                isCollect = true
                findViewById<ImageView>(R.id.iv_zhuiju_default).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_zhuiju_select).visibility = View.VISIBLE
            }
        }
    }

    private fun getUserInfo() {
        mViewModel?.getUserInfo()
    }

    private fun getCashInfoData() {
        mViewModel?.getCashInfo()
    }

    /**
     * Stores the flag for the getUnlockPlayListResult observer to read when the result arrives.
     * Only a request made with true leads to onDramaRewardArrived after the recharge unlock.
     */
    private fun getUnlockPlayletList(isCheckPayResult: Boolean){
        this.isCheckPayResult = isCheckPayResult
        mViewModel?.unlockPlayList()
    }

    private fun dayActivityAdd(type: Int) {
        mViewModel?.activityAdd(type)
    }

    private fun getUnlockVideoJiFen() {
        mViewModel?.activityAdd(1)
    }

    /**
     * Shows the unlock dialog and binds each of its outcomes. A reward ad leads to unlockTwoVide
     * through onResume; the point options unlock one or all episodes at once; recharge-all marks
     * the drama as bought; goRecharge's value is stored in isToCharge.
     */
    private fun showUnlockDialog() {
        UnlockCsjPlayletDialog.newInstance(drama?.id,drama?.title).also {
            it.showNow(supportFragmentManager, "")

            //看激励视频广告解锁
            it.goLookAd = {
                drama?.let {
                    MhxqRewardVideoActivity.start(mContext, 1)
                    // The completion listener is a static slot on MhxqRewardVideoActivity and only
                    // sets flags. The actual unlock waits until this activity resumes and onResume
                    // reads those flags.
                    MhxqRewardVideoActivity.videoCompleteListener = {
                        isLookAdSuccess = true
                        isReward=false
                    }
                }
            }
            //积分兑换
            it.goIntegralUnlockSingle = {
                unlockSingleVide()
            }
            //积分全部解锁
            it.goIntegralUnlockAll = {
                unlockAllVide()
            }
            //已经充值全部解锁
            it.goRechargeUnlockAll = {
                LogUtil.e("请求----支付宝支付---短剧信息---${drama?.id}")
                isBuyAll = true
                unlockAllVide()
            }
            //进入充值界面
            it.goRecharge = {
                isToCharge = it
            }

        }
    }

    /**
     * Raises the unlock index by one, persists it, writes 1 as the cached count, appends the index
     * to the allowed list and resumes the blocked episode through the stored callback. Example:
     * with baseline 3, index 4 is appended, so isNeedBlock lets episode 4 through while 5 stays
     * locked.
     */
    private fun unlockSingleVide(){
        drama?.let {
            mInitUnlockIndex += 1
            LogUtil.e("请求解锁剧集--mInitUnlockIndex$mInitUnlockIndex===$curIndex")
            DbHelper.getInstance().newUnlock(it.id,mInitUnlockIndex)
            LocalCacheUtil.setOtherUnlockNum2(it.id,1)
            val hasDramaUnlock = mHasUnlockIndexMap[it.id] ?: mutableListOf()
            hasDramaUnlock.add(mInitUnlockIndex)
            mHasUnlockIndexMap[it.id] = hasDramaUnlock
            callback.onDramaRewardArrived()
        }
    }

    /**
     * Raises the unlock index by two and persists it, then rebuilds the player on an episode from
     * mAllList instead of using the callback. Example: index 3 becomes 5, and safeGet(3) takes
     * position 3, the drama with index 4. playletNumCheck reloads at episode 4 and rereads the
     * baseline from DbHelper, now 5, so episodes 4 and 5 both pass isNeedBlock. If safeGet yields
     * nothing, no reload happens.
     */
    private fun unlockTwoVide(){
        drama?.let {
            mInitUnlockIndex += 2
            LogUtil.e("请求解锁剧集--mInitUnlockIndex$mInitUnlockIndex===$curIndex")
            DbHelper.getInstance().newUnlock(it.id,mInitUnlockIndex)
            LocalCacheUtil.setOtherUnlockNum2(it.id,2)
            val hasDramaUnlock = mHasUnlockIndexMap[it.id] ?: mutableListOf()
            hasDramaUnlock.add(mInitUnlockIndex)
            mHasUnlockIndexMap[it.id] = hasDramaUnlock
            val goneDrama = mAllList.safeGet(mInitUnlockIndex-2)
            goneDrama?.let {
                playletNumCheck(it)
            }
        }
    }

    /**
     * Sets the unlock index to one below the list size, for example 19 for 20 episodes, then
     * persists it, appends it and resumes through the callback. With mAllList empty, the value
     * becomes -1.
     */
    private fun unlockAllVide(){
        drama?.let {
            val localUnlockNum = DbHelper.getInstance().getUnlock(it.id)
            mInitUnlockIndex = mAllList.size-1
            LogUtil.e("请求解锁剧集--mInitUnlockIndex$mInitUnlockIndex===$curIndex")
            DbHelper.getInstance().newUnlock(it.id,mInitUnlockIndex)
            val hasDramaUnlock = mHasUnlockIndexMap[it.id] ?: mutableListOf()
            hasDramaUnlock.add(mInitUnlockIndex)
            mHasUnlockIndexMap[it.id] = hasDramaUnlock
            callback.onDramaRewardArrived()
        }
    }

    /**
     * Takes the cached count as the base rather than mInitUnlockIndex. Example: with 5 cached and
     * 3 recharged episodes, the index becomes 8, which is persisted and appended to the allowed
     * list.
     */
    private fun unlockRechargeVide(num:Int,isCheckPayResult: Boolean){
        drama?.let {
            mInitUnlockIndex = LocalCacheUtil.getOtherUnlockNum2(it.id) + num
            LogUtil.e("请求解锁剧集--mInitUnlockIndex$mInitUnlockIndex===$curIndex")
            DbHelper.getInstance().newUnlock(it.id,mInitUnlockIndex)
            val hasDramaUnlock = mHasUnlockIndexMap[it.id] ?: mutableListOf()
            hasDramaUnlock.add(mInitUnlockIndex)
            mHasUnlockIndexMap[it.id] = hasDramaUnlock
            if (isCheckPayResult) {
                callback.onDramaRewardArrived()
            }
        }
    }

    /**
     * Click action installed on cl_linqu when the red-packet countdown finishes. It stops the
     * splash-ad timer and starts the checkAD dialog chain.
     */
    private val mOnClickByLinQuListener = View.OnClickListener {
        releaseSplashAdTimer()
        checkAD()
    }

//剧集详情监听
    private var dramaListener: IDPDramaListener = object : IDPDramaListener() {
        //拖动视频进度
        override fun onDPSeekTo(pos: Int, duration: Long) {
            super.onDPSeekTo(pos, duration)
            Log.d(TAG,"onDPSeekTo:")
        }

        override fun onDPPageChange(index: Int, map: Map<String, Any>?) {
            super.onDPPageChange(index, map)
            Log.d(TAG,"onDPPageChange:${map.toString()}")
        }

        // Keeps videoIsPlay true for picture-in-picture. It syncs the title, drama.index and
        // curIndex with the episode the widget reports, and drama.index is what onPause saves as
        // history. A map without an Int "index" is only logged.
        override fun onDPVideoPlay(map: Map<String, Any>?) {
            super.onDPVideoPlay(map)
            videoIsPlay = true
            Log.d(TAG,"onDPVideoPlay:${map.toString()}")
            (map?.get("index") as? Int)?.also { index ->
                lastIndex = index
                val title = map["title"] as? String
                val index2 = map["index"] as? Int
                findViewById<TextView>(R.id.tv_title_center).text =
                    String.format("第%d集-%s", index2, title)
                drama?.index = index2!!
                index2?.let {
                    curIndex = index2
                }
            }
        }

        override fun onDPVideoPause(map: Map<String, Any>?) {
            super.onDPVideoPause(map)
            videoIsPlay = false
            Log.d(TAG,"onDPVideoPause:${map.toString()}")
        }

        override fun onDPVideoContinue(map: Map<String, Any>?) {
            super.onDPVideoContinue(map)
            videoIsPlay = true
            Log.d(TAG,"onDPVideoContinue:${map.toString()}")
        }

        override fun onDPVideoCompletion(map: Map<String, Any>?) {
            super.onDPVideoCompletion(map)
            Log.d(TAG,"onDPVideoCompletion:${map.toString()}")
        }

        override fun onDPVideoOver(map: Map<String, Any>?) {
            super.onDPVideoOver(map)
            Log.d(TAG,"onDPVideoOver:${map.toString()}")
        }

        override fun onDPClose() {
            super.onDPClose()
           Log.d(TAG,"onDPClose")
        }

        override fun onDPRequestStart(map: Map<String, Any>?) {
            super.onDPRequestStart(map)
            Log.d(TAG,"onDPRequestStart:${map.toString()}")
        }

        override fun onDPRequestFail(code: Int, msg: String?, map: Map<String, Any>?) {
            super.onDPRequestFail(code, msg, map)
            Log.d(TAG,"onDPRequestFail:${map.toString()}")
        }

        // Rebuilds mAllList from the first map alone: its "total" decides how many entries are
        // made, and every entry copies the same drama fields except index. Example: total 20 gives
        // 20 entries with index 1 to 20, all sharing one creation time. A null list leaves
        // mAllList empty.
        override fun onDPRequestSuccess(list: List<Map<String, Any>>?) {
            super.onDPRequestSuccess(list)
            mAllList.clear()
            list?.let {
                val currentTimeMillis = System.currentTimeMillis()
                val total = list.first()["total"].toString().toInt()
                for (i in 1..total) {
                    val drama = DPDrama()
                    drama.id = list.first()["drama_id"].toString().toLong()
                    drama.title = list.first()["title"].toString()
                    drama.coverImage = list.first()["cover_image"].toString()
                    drama.status = list.first()["status"].toString().toInt()
                    drama.total = list.first()["total"].toString().toInt()
                    drama.index = i
                    drama.type = list.first()["type"].toString()
                    drama.desc = list.first()["desc"].toString()
                    drama.scriptName = list.first()["script_name"].toString()
                    drama.scriptAuthor = list.first()["script_author"].toString()
                    drama.createTime = currentTimeMillis
                    drama.actionTime = currentTimeMillis
                    mAllList.add(drama)
                }
            }
        }

        // The widget consults this for each episode. An episode is locked when its index is above
        // the drama's baseline and not in the allowed list. Example: with baseline 3 and allowed
        // [5], episodes 2 and 3 play, 4 is locked, 5 plays and 6 is locked. A null drama is never
        // locked.
        override fun isNeedBlock(drama: DPDrama?, index: Int, map: Map<String, Any>?): Boolean {
            if (drama == null) {
                return false
            }
            Log.d(TAG,"isNeedBlock: index = $index")
            val integer: Int? = mUnlockIndexMap[drama.id]
            val unlockIndex = if (integer == null) mInitUnlockIndex else integer
            val list = mHasUnlockIndexMap[drama.id] ?: ArrayList()
            val needBlock = index > unlockIndex && !list.contains(index)
            return needBlock
        }

        // Syncs the title and curIndex, and keeps the callback that the unlock methods answer
        // through. VIP or bought-all users are unlocked at once. Otherwise the widget fragment is
        // paused, and outside picture-in-picture videoIsPlay is cleared and the unlock dialog
        // opens. In picture-in-picture the video stays paused and no dialog opens.
        override fun showAdIfNeeded(drama: DPDrama?, callback: IDPDramaListener.Callback?, map: Map<String, Any>?) {
            super.showAdIfNeeded(drama, callback, map)
            drama ?: return
            Log.d(TAG,"showAdIfNeeded:${map.toString()}")
            val title = map?.get("title") as? String
            val index = map?.get("index") as? Int
            findViewById<TextView>(R.id.tv_title_center).text = String.format("第%d集-%s", index, title)
            val widget = dpWidget
            widget?.let {
                curIndex = widget.currentDramaIndex
                callback?.let {
                    this@CsjPlayletDetailActivity2.callback = it
                }
            }
            if (vip_status == "1" || isBuyAll){
                unlockAllVide()
                return
            }

            dpWidget?.fragment?.onPause()
            if (!isInPictureMode) {
                videoIsPlay = false
                showUnlockDialog()
            }
        }

        // Only updates the title; curIndex is left to onDPVideoPlay and showAdIfNeeded.
        override fun onDramaSwitch(map: Map<String, Any>?) {
            super.onDramaSwitch(map)
            Log.d(TAG,"onDramaSwitch:${map.toString()}")
            val title = map?.get("title") as? String
            val index = map?.get("index") as? Int
            findViewById<TextView>(R.id.tv_title_center).text = String.format("第%d集-%s", index, title)
        }

        override fun onDramaGalleryClick(map: Map<String, Any>?) {
            super.onDramaGalleryClick(map)
            map?.let { Log.d(TAG,"onDramaGalleryClick: $it") }
        }

        override fun onDramaGalleryShow(map: Map<String, Any>?) {
            super.onDramaGalleryShow(map)
            map?.let { Log.d(TAG,"onDramaGalleryShow: $it") }
        }

        override fun onRewardDialogShow(map: Map<String, Any>?) {
            super.onRewardDialogShow(map)
            map?.let {
                Log.d(TAG,"onRewardDialogShow: $it")
            }
        }

        override fun onUnlockDialogAction(action: String?, map: Map<String, Any>?) {
            super.onUnlockDialogAction(action, map)
            map?.let { Log.d(TAG,"onUnlockDialogAction: action=$action map=$it") }
        }
    }

    /**
     * Ad events from the widget are only logged; none of them changes unlock or playback state
     * here.
     */
    private val dramaAdListener: IDPAdListener = object : IDPAdListener() {
        override fun onDPAdRequest(map: Map<String, Any>) {
            Log.d(TAG,"onDPAdRequest map =  " + map.toString())
        }

        override fun onDPAdRequestSuccess(map: Map<String, Any>) {
            Log.d(TAG,"onDPAdRequestSuccess map = " + map.toString())
        }

        override fun onDPAdRequestFail(code: Int, msg: String?, map: Map<String, Any>) {
            Log.d(TAG,"onDPAdRequestFail map = " + map.toString())
        }

        override fun onDPAdFillFail(map: Map<String, Any>) {
            Log.d(TAG,"onDPAdFillFail map = " + map.toString())
        }

        override fun onDPAdShow(map: Map<String, Any>) {
            Log.d(TAG,"onDPAdShow map = " + map.toString())
        }

        override fun onDPAdPlayStart(map: Map<String, Any>) {
            Log.d(TAG,"onDPAdPlayStart: map = " + map.toString())
        }

        override fun onDPAdPlayPause(map: Map<String, Any>) {
            Log.d(TAG,"onDPAdPlayPause map = " + map.toString())
        }

        override fun onDPAdPlayContinue(map: Map<String, Any>) {
            Log.d(TAG,"onDPAdPlayContinue map = " + map.toString())
        }

        override fun onDPAdPlayComplete(map: Map<String, Any>) {
            Log.d(TAG,"onDPAdPlayComplete map = " + map.toString())
        }

        override fun onDPAdClicked(map: Map<String, Any>) {
            Log.d(TAG,"onDPAdClicked map = " + map.toString())
        }
    }

    /**
     * Switches the player to the picked drama in place. onPause saves the current drama as
     * history, the widget is destroyed and isInited is cleared so init() builds a new one. The new
     * drama's baseline comes from DbHelper, and onResume resumes the fresh fragment. Entries in
     * mHasUnlockIndexMap are kept.
     */
    override fun goDetails(drama: DPDrama) {
        onPause()
        dpWidget?.destroy()
        isInited = false
        this.drama = drama

        drama?.let {
            mInitUnlockIndex = DbHelper.getInstance().getUnlock(it.id)
            mUnlockIndexMap[it.id] = mInitUnlockIndex
            LogUtil.e("mInitUnlockIndex===$curIndex====$it")
            LogUtil.e("mInitUnlockIndex$mInitUnlockIndex====mUnlockIndexMap:" + mUnlockIndexMap[it.id].toString())
            findViewById<TextView>(R.id.tv_title_center).text =
                String.format("第%d集-%s", it.index, it.title)
        }
        init()
        onResume()
    }

    /**
     * Same rebuild as goDetails, used by unlockTwoVide to jump to an episode after the ad unlock.
     * The baseline is reread from DbHelper, which newUnlock has just raised.
     */
    private fun playletNumCheck(drama: DPDrama) {
        onPause()
        dpWidget?.destroy()
        isInited = false
        this.drama = drama

        drama?.let {
            mInitUnlockIndex = DbHelper.getInstance().getUnlock(it.id)
            mUnlockIndexMap[it.id] = mInitUnlockIndex
            LogUtil.e("mInitUnlockIndex===$curIndex====$it")
            LogUtil.e("mInitUnlockIndex$mInitUnlockIndex====mUnlockIndexMap:" + mUnlockIndexMap[it.id].toString())
            findViewById<TextView>(R.id.tv_title_center).text =
                String.format("第%d集-%s", it.index, it.title)
        }
        init()
        onResume()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    /**
     * Finishes the activity when it is stopped during picture-in-picture, so dismissing the
     * floating window ends it rather than leaving it stopped in the background.
     */
    override fun onStop() {
        super.onStop()
        if (isInPictureMode) {
            this.finish()
        }
    }
    /**
     * Leaving the app through home or recents moves playback into picture-in-picture, unless the
     * user went to recharge.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        LogUtil.e("请求onUserLeaveHint==")
        if (!isToCharge)
            enterPipModel()
    }

    /**
     * Enters only while a video is playing, on API 24+, and only when the device reports the
     * picture-in-picture feature. Entering itself happens only on API 26+ and only once the
     * builder exists, which updatePictureInPictureActions ensures on those versions.
     */
    private fun enterPipModel() {
        LogUtil.e("请求画中画模式==播放状态==$videoIsPlay")
        if (!(videoIsPlay)) return
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            val canPicInPic = packageManager?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
            LogUtil.e("请求是否可以进入画中画==$canPicInPic")
            if(canPicInPic== true){
                //版本在24以上：7.0
                // 设置要显示的图标
                updatePictureInPictureActions(com.dalvoza.video.R.drawable.jz_pause_normal, "画中画",CONTROL_TYPE_PLAY, 100)
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
                    enterPictureInPictureMode(builder?.build() ?: return)
                }

            }
        }
    }
    /**
     * Replaces the single remote action with the given icon and control type, sets a 3:5 window,
     * and on API 31+ enables seamless resize and disables auto-enter before applying the params.
     * Each request code (100, 101, 102) keys its own PendingIntent. Without FLAG_UPDATE_CURRENT,
     * an existing PendingIntent with the same code keeps its original extras.
     */
    private fun updatePictureInPictureActions(
        iconId: Int, title: String, controlType: Int, requestCode: Int
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建出来后只有更新没有创建
            if (builder == null) {
                builder = PictureInPictureParams.Builder()
            }
            val actions: MutableList<RemoteAction> = ArrayList()
            val intent =
                PendingIntent.getBroadcast(this, requestCode, Intent(ACTION_MEDIA_CONTROL).putExtra(
                    EXTRA_CONTROL_TYPE, controlType
                ), PendingIntent.FLAG_IMMUTABLE)
            val remoteAction = RemoteAction(
                Icon.createWithResource(this, iconId), title, "Lumo", intent
            )
            actions.add(remoteAction)
            builder?.setActions(actions)

            // 设置弹窗形状/大小
            val aspectRatio = Rational(3, 5)
            builder?.setAspectRatio(aspectRatio)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                builder?.run {
                    setSeamlessResizeEnabled(true)
                    setAutoEnterEnabled(false)
                }
            }
            setPictureInPictureParams(builder?.build() ?: return)
        }
    }
    /**
     * Play state fed by the widget's play, pause and continue callbacks and by showAdIfNeeded; it
     * starts as true. enterPipModel refuses to enter while it is false, and the picture-in-picture
     * receiver uses it to choose between pause and resume.
     */
    private var videoIsPlay = true

    /**
     * Entering hides the toolbars and the cl_linqu area, stops both timers, resumes the widget
     * fragment and registers a receiver for the window's action button. Exiting restores those
     * views and unregisters the receiver.
     */
    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean, newConfig: Configuration?
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        LogUtil.e("请求画中画模式==$isInPictureInPictureMode")
        this.isInPictureMode = isInPictureInPictureMode
        if (isInPictureInPictureMode) {
            findViewById<LinearLayout?>(R.id.layoutVideoTool)?.visibility = View.GONE
            findViewById<RelativeLayout?>(R.id.rl_include_title)?.visibility = View.GONE
            findViewById<ConstraintLayout?>(R.id.cl_linqu)?.visibility = View.GONE
            releaseSplashAdTimer()
            releaseRedPackTimer()
            LogUtil.e("请求画中画模式==初始播放状态==$videoIsPlay")
            //进入PIP模式时调用
            dpWidget?.fragment?.onResume()
           mReceiver = object : BroadcastReceiver() {
                //接收控制视频时发出的广播
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (intent == null || ACTION_MEDIA_CONTROL != intent.action) {
                        return
                    }
                    //获取控制模式
                    val controlType = intent.getIntExtra(
                        EXTRA_CONTROL_TYPE, 1
                    )
                    LogUtil.e("请求画中画模式==操作播放状态==$videoIsPlay")
                    // Playing leads to pausing the fragment and showing a play icon under request
                    // code 102; paused leads to resuming it and showing a pause icon under code
                    // 101.
                    if (videoIsPlay) {
                        LogUtil.e("请求画中画模式==ON_CLICK_PAUSE")
                        dpWidget?.fragment?.onPause()
                        updatePictureInPictureActions(
                            com.dalvoza.video.R.drawable.jz_play_normal,
                            "画中画",
                            CONTROL_TYPE_PAUSE,
                            102
                        )
                    } else if (!videoIsPlay) {
                        LogUtil.e("请求画中画模式==ON_CLICK_RESUME")
                        dpWidget?.fragment?.onResume()
                        updatePictureInPictureActions(
                            com.dalvoza.video.R.drawable.jz_pause_normal,
                            "画中画",
                            CONTROL_TYPE_PLAY,
                            101
                        )
                    }
                }
            }
            registerReceiver(mReceiver, IntentFilter(ACTION_MEDIA_CONTROL))
        } else {
            //退出PIP模式时调用
            isInPictureMode = false
            findViewById<LinearLayout?>(R.id.layoutVideoTool)?.visibility = View.VISIBLE
            findViewById<RelativeLayout?>(R.id.rl_include_title)?.visibility = View.VISIBLE
            findViewById<ConstraintLayout?>(R.id.cl_linqu)?.visibility = View.VISIBLE
            unregisterReceiver(mReceiver)
            mReceiver = null
        }
    }

    /**
     * Action and extra names shared by the PendingIntent built in updatePictureInPictureActions
     * and by the receiver's filter, so both sides must use the same values.
     */
    private val ACTION_MEDIA_CONTROL = "media_control"

    private val EXTRA_CONTROL_TYPE = "control_type"

    private val CONTROL_TYPE_PLAY = 1

    private val CONTROL_TYPE_PAUSE = 2


    /**
     * Both release helpers stop a running timer and null the field, so repeated calls, as from
     * onDestroy and picture-in-picture entry, do nothing extra.
     */
    private fun releaseSplashAdTimer() {
        splashAdCountDownTimer?.let {
            it.stop()
            splashAdCountDownTimer = null
        }
    }
    private fun releaseRedPackTimer(){
        redPackCountDownTimer?.apply {
            stop()
            redPackCountDownTimer = null
        }
    }
    /**
     * Restarts the red-packet countdown with one-second ticks; a duration of zero or less does
     * nothing. During the countdown, the cl_linqu click is removed and its label hidden; on
     * finish, the click leads to checkAD.
     */
    private fun startRedPack(millisecond: Long) {

        if (millisecond<=0) return
        releaseRedPackTimer()
        redPackCountDownTimer = object : CustomCountDownTimer(
            millisecond, 1000 // 倒计时总时间, 倒计时间隔
        ) {
            //间隔时间回调
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tv_log)?.text = "不可点击"
                findViewById<ConstraintLayout?>(R.id.cl_linqu)?.setOnClickListener(null)
                findViewById<TextView?>(R.id.tvLingQu)?.visibility = View.INVISIBLE
                // Elapsed time drives the ring. Example: 8000 ms in total with 5000 ms left draws
                // 3000/8000, and in the last second the ring is forced full at 8000/8000.
                val currenttime = millisecond - millisUntilFinished
                if (millisUntilFinished<1000) {
                    findViewById<CircleProgressBar>(R.id.progress).setmProgress(millisecond,millisecond)
                }else {
                    findViewById<CircleProgressBar>(R.id.progress).setmProgress(
                        currenttime, millisecond
                    );
                }

                LogUtil.e("请求CountDownTimer-red$millisUntilFinished" + "剩余" + currenttime.toInt())
            }

            override fun onFinish() {
                findViewById<TextView>(R.id.tv_log)?.text = "可点击"
                findViewById<ConstraintLayout?>(R.id.cl_linqu)?.setOnClickListener(mOnClickByLinQuListener)
                findViewById<TextView?>(R.id.tvLingQu)?.visibility = View.VISIBLE
            }
        }
        // 倒计时执行,不然不会执行倒计时
        redPackCountDownTimer?.start()

    }
    /**
     * Runs once per dialog chain. Non-paying users (payingUser not 1) first see
     * PayForWelfareDialog, whose close or successful payment continues to the reward dialog, and a
     * successful payment also refreshes user info. Paying users go straight to the reward dialog.
     */
    private fun checkAD(){
        LogUtil.e("请求CountDownTimer--checkAD--hasCheckAd:$hasCheckAd")
        if (hasCheckAd==true) return
        LogUtil.e("请求checkAD--curTime$curTime")
        hasCheckAd = true
        LogUtil.e("请求TAG------$todayLoginRedPacket")
        if (payingUser ==null || payingUser!=1){
            PayForWelfareDialog.newInstance().also {
                it.showNow(supportFragmentManager,"")
                it.dialogClose = {
                    showCollectRewardVideoDialog(todayLoginRedPacket)
                }
                it.paySuccess = {
                    getUserInfo()
                    showCollectRewardVideoDialog(todayLoginRedPacket)
                }
            }
        }else{
            showCollectRewardVideoDialog(todayLoginRedPacket)
        }

    }
    /**
     * Sets isReward so that a completed ad yields dialog type 3 in onResume. The type is 1 only
     * when todayLoginRedPacket is 0, otherwise 2. Dismissing the dialog clears hasCheckAd so
     * checkAD can run again, and the look-ad click starts the reward video and flags success when
     * it completes.
     */
    private fun showCollectRewardVideoDialog(todayLoginRedPacket: Int?){
        isReward=true
        val rewardType : Int = if (todayLoginRedPacket==0){
            1
        }else{
            2
        }
        CollectRewardVideoDialog.newInstance(rewardType).also {
            it.showNow(supportFragmentManager,"")
            it.onDismiss = {
                hasCheckAd = false
            }
            it.onClickLookAdListener = {
                MhxqRewardVideoActivity.start(mContext, 1)
                MhxqRewardVideoActivity.videoCompleteListener = {
                    isLookAdSuccess = true
                }

            }
        }
    }
}
