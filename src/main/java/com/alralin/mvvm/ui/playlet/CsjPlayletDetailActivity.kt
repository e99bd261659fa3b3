/*
 * Shows one drama in a full-screen DP SDK drama-detail widget and decides which episodes play
 * freely and which need unlocking. The drama comes from the static outerDrama; initWidget builds
 * the widget and init attaches its fragment and wires the toolbar. The SDK then calls
 * dramaListener: isNeedBlock checks each episode against the unlock threshold, and showAdIfNeeded
 * stores the SDK callback and opens the unlock dialog. The unlock paths (reward video, points,
 * purchase, VIP from view-model results) raise mInitUnlockIndex, save it through DbHelper and
 * mostly resume playback through callback.onDramaRewardArrived. Leaving the app while a video
 * plays enters picture-in-picture, where a broadcast receiver toggles play and pause.
 */
package com.alralin.mvvm.ui.playlet

import android.annotation.SuppressLint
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

import androidx.annotation.DrawableRes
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
 * 穿山甲剧代码位
 */
class CsjPlayletDetailActivity : BaseMvvmActivity<MhxqViewModel>() ,
    History2Adapter.onClickListener, XuanjiAdapter.onClickListener {

    /**
     * Built by initWidget and stays null when drama is null. It is destroyed in onDestroy, and
     * also in goDetails and playletNumCheck before they build a new one.
     */
    private var dpWidget: IDPWidget? = null

    /**
     * The drama on screen. It starts as outerDrama, goDetails and playletNumCheck replace it, and
     * onDPVideoPlay updates its index so the history saved in onPause holds the current episode.
     */
    private var drama: DPDrama? = null

    /**
     * Set only in showAdIfNeeded. unlockSingleVide, unlockAllVide and unlockRechargeVide call it,
     * so they need showAdIfNeeded to have run first. Reading a lateinit property before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var callback: IDPDramaListener.Callback

    /**
     * Mirrors whether DbHelper holds a collect record for the drama. initWidget sets it and the
     * ll_zhuiju click toggles it.
     */
    private var isCollect = false

    /**
     * Playback position in milliseconds, read from the intent and passed to the widget as its
     * starting progress.
     */
    private var currentDuration = 0

    private val handler = Handler(Looper.getMainLooper())

    private var dialogRunnable: Runnable? = null

    /**
     * Keeps init from building a second widget. goDetails and playletNumCheck clear it so that
     * init runs again for the new drama.
     */
    private var isInited = false

    /**
     * Per drama id, the unlock threshold read from DbHelper when the drama was loaded. isNeedBlock
     * prefers this value over mInitUnlockIndex. Only initDramaData, goDetails and playletNumCheck
     * write it, so later unlocks reach isNeedBlock through mHasUnlockIndexMap instead.
     */
    private val mUnlockIndexMap = mutableMapOf<Long, Int>()

    /**
     * Working count of unlocked episodes. Each unlock method raises or replaces it and then saves
     * it with DbHelper.newUnlock.
     */
    private var mInitUnlockIndex = 0

    /**
     * Per drama id, extra episode indexes that isNeedBlock lets through even above the mapped
     * threshold. Each unlock appends the new mInitUnlockIndex value here.
     */
    private val mHasUnlockIndexMap = mutableMapOf<Long, MutableList<Int>>()

    /**
     * Episode number now playing. onDPVideoPlay and showAdIfNeeded update it, and it is passed to
     * XuanjiDialog as the selected entry.
     */
    private var curIndex = 1

    private var lastIndex = 1

    /**
     * These defaults are overwritten in initDramaData by intent extras that fall back to -1. The
     * values then reach the widget config as the trial and locked episode counts.
     */
    private var freeSet = 5
    private var lockSet = 2

    /**
     * Unlock mode string handed to DPDramaDetailConfig.obtain.
     */
    private var mode = "specific"

    // 全部集数
    private var mAllList = ArrayList<DPDrama>()
    /**
     * Set by the reward-video completion listener and read once in onResume, which then clears it
     * so the reward is handled a single time.
     */
    private var isLookAdSuccess: Boolean = false


    override fun getLayoutId(): Int {
        return R.layout.activity_csj_playlet_detail
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    /**
     * Sends VideoPlayCsjEvent(true) and publishes this activity as csjPlayletInstance. It also
     * registers the bus listener, which onDestroy removes, and switches to keep-screen-on and full
     * screen.
     */
    override fun initView() {
        Bus.getInstance().sendEvent(VideoPlayCsjEvent(true))
        csjPlayletInstance =this
        Bus.getInstance().addListener(listener)
        keepScreenOn()

        //设置全屏
        setFullScreen()
    }


    override fun initData() {

        initDramaData()
    }

    private fun initDramaData() {
        // outerDrama must be assigned before start() is called. If it is null, nothing below the
        // let block runs, and initWidget later leaves dpWidget null.
        drama = outerDrama

        drama?.let {

            // Copies the DbHelper unlock count into LocalCacheUtil only the first time a drama id
            // is opened. The flag set just before the copy stops later opens from overwriting the
            // cached count.
            if(!LocalCacheUtil.getIsGetLocalUnlockNum(it.id)){
                LocalCacheUtil.setIsGetLocalUnlockNum(it.id)
                val unLockNum = DbHelper.getInstance().getUnlock(it.id)
                LocalCacheUtil.setOtherUnlockNum2(it.id,unLockNum)
            }
            LogUtil.e("请求解锁--集数localNum==${LocalCacheUtil.getOtherUnlockNum2(it.id)}")
            // The stored count becomes both the working threshold and the mapped one. For example,
            // if DbHelper returns 7, episodes 1 to 7 play and isNeedBlock blocks episode 8.
            mInitUnlockIndex = DbHelper.getInstance().getUnlock(it.id)
            mUnlockIndexMap[it.id] = mInitUnlockIndex
            curIndex = it.index
            LogUtil.e("mInitUnlockIndex--$curIndex--$it")
            LogUtil.e("mInitUnlockIndex--$mInitUnlockIndex" + "====mUnlockIndexMap:" + mUnlockIndexMap[it.id])
            findViewById<TextView>(R.id.tv_title_center).text =
                String.format("第%d集-%s", it.index, it.title)
        }

        // start() puts no extras on its intent. When the activity is opened that way, these reads
        // give 0, -1 and -1.
        currentDuration = intent.getIntExtra(KEY_DRAMA_CURRENT_DURATION, 0)
        freeSet = intent.getIntExtra(KEY_DRAMA_FREE_SET, -1)
        lockSet = intent.getIntExtra(KEY_DRAMA_LOCK_SET, -1)

        // The widget is only built when the SDK reports a successful start. Otherwise the
        // container stays empty, but user info is still requested.
        if (DPSdk.isStartSuccess()) {
            init()
        }

        // The user-info result reaches the observer in initObserver, which unlocks every episode
        // when the user is VIP.
        getUserInfo()
    }

    override fun initObserver() {
        mViewModel?.apply {
            getUserInfoResult.observe(this@CsjPlayletDetailActivity) {
                // A null result or null status counts as "0". Only the exact string "1" triggers
                // unlockAllVide.
                vip_status = it?.vipStatus?:"0"
                if(vip_status=="1"){
                    unlockAllVide()
                }
            }

            getCashInfoResult.observe(this@CsjPlayletDetailActivity) {
                // payingUser is read later by checkAD to decide whether PayForWelfareDialog
                // appears first.
                unlockPayMoney = it?.unlockPayMoney
                payingUser = it?.payingUser
            }

            // Finds the entry whose playletId equals the drama id as a string. A null or empty
            // numList marks the whole drama as bought. Otherwise the size of the list is the
            // purchased count. For example, numList [4, 5, 6] gives rechargeUnlockNum 3.
            getUnlockPlayListResult.observe(this@CsjPlayletDetailActivity) {
                it?.apply {
                    for (bean in it) {
                        if (bean.playletId == drama?.id.toString()) {
                        //已解锁集数
                        val numList = bean.numList

                        if (numList == null || numList.isEmpty()) {
                                isBuyAll = true
                                unlockAllVide()
                        } else {
                            rechargeUnlockNum = numList.size
                            unlockRechargeVide(rechargeUnlockNum, isCheckPayResult)
                        }
                    }
                }
            }
        }
    }
}



    /**
     * Besides the normal resume, goDetails and playletNumCheck call this directly after rebuilding
     * the widget. A completed reward video is handled here, 300 ms later. If isReward is true,
     * CollectRewardVideoDialog type 3 is shown; otherwise two episodes are unlocked. Both paths
     * first pass CheckUtil.isCanCollectReward.
     */
    override fun onResume() {
        super.onResume()
        dpWidget?.fragment?.onResume()
        if(isLookAdSuccess){
            isLookAdSuccess = false
            if(isReward){
                MainThread.postDelayed({
                    if (CheckUtil.isCanCollectReward(mContext)) {
                        CollectRewardVideoDialog.newInstance(3).showNow(supportFragmentManager, "")
                    }
                }, 300)
            }else{
                MainThread.postDelayed({
                    if (CheckUtil.isCanCollectReward(mContext)) {
                        unlockTwoVide()
                    }
                }, 300)

            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Asks for user info again when the activity comes back, so VIP status set elsewhere is
        // applied through the observer.
        getUserInfo()
    }

    override fun onPause() {
        super.onPause()
        dpWidget?.fragment?.onPause()
        // Saves the drama as a history entry. Its index is the last one onDPVideoPlay reported.
        drama?.let { DbHelper.getInstance().newHistory(it) }
    }

    override fun onDestroy() {

        // Sends TimerEvent(true) and stops both countdown timers before the activity is torn down.
        Bus.getInstance().sendEvent(TimerEvent(true))

        releaseRedPackTimer()
        releaseSplashAdTimer()

        super.onDestroy()
        dpWidget?.destroy()
        MainThread.remove {}
        Bus.getInstance().removeListener(listener)
        // Clears the static reference only if it still points to this activity, so a newer
        // instance registered in initView is not cleared.
        if (csjPlayletInstance === this) {
            csjPlayletInstance = null
        }

        // The receiver is still registered if the activity is destroyed while in
        // picture-in-picture, so it is unregistered here.
        mReceiver?.let{
            unregisterReceiver(it)
            mReceiver = null
        }
    }

    /**
     * Set by the dialog's goRecharge callback. While true, onUserLeaveHint does not enter
     * picture-in-picture when the user leaves to recharge.
     */
    private var isToCharge = false
    private fun init() {
        // If drama was null, dpWidget stays null and none of the clicks below are wired, yet
        // isInited still becomes true.
        if (isInited) return
        initWidget()
        dpWidget?.let { widget ->
            supportFragmentManager.beginTransaction().replace(com.dalvoza.video.R.id.fl_container, widget.fragment)
                .commit()


            findViewById<RelativeLayout>(R.id.rl_title_back)?.setOnClickListener {
                finish()
            }
            findViewById<Button>(R.id.btn_go_msec)?.setOnClickListener {
                try {
                    // Empty or non-numeric text makes toLong throw NumberFormatException. The
                    // empty catch ignores it, so the seek is skipped.
                    val pos = findViewById<EditText>(R.id.et_drama_msec).text.toString().toLong()
                    widget.seekTo(pos)
                } catch (e: Exception) {
                }
            }

            //观看记录
            findViewById<LinearLayout>(R.id.ll_history)?.setOnClickListener {

                val historyDialog = HistoryDialog(this,this)
                historyDialog.show()


            }
            //选集
            findViewById<LinearLayout>(R.id.ll_xuanji)?.setOnClickListener {

                // dpWidget exists only if drama was non-null in initWidget, and this listener is
                // only set when dpWidget exists.
                val playlet = drama!!

                // VIP users and buyers of the whole drama get the full episode count. Other users
                // see only their local unlock count as unlocked.
                if(vip_status=="1"||isBuyAll){
                    //全部解锁了或者购买了全集

                    val localNum = DbHelper.getInstance().getUnlock(playlet.id)
                    LogUtil.e("请求解锁选集--全集--DramaDetailActivity--"+localNum)
                    val dialog = XuanjiDialog(this,curIndex, mAllList.size,mAllList,this)
                    dialog.show()

                    //减去自己拥有的已解锁集数，获取真正的未解锁集数
                    mInitUnlockIndex += mAllList.size - localNum
                    LogUtil.e("请求解锁选集--全集--mInitUnlockIndex--$mInitUnlockIndex===$curIndex")
                    DbHelper.getInstance().newUnlock(playlet.id, mInitUnlockIndex)
                    val indexList = mHasUnlockIndexMap[playlet.id] ?: mutableListOf()
                    indexList.add(mInitUnlockIndex)
                    mHasUnlockIndexMap.put(playlet.id, indexList)

                } else {
                    val localNum = DbHelper.getInstance().getUnlock(playlet.id)
                    LogUtil.e("请求解锁选集--非全集--DramaDetailActivity--"+localNum)
                    val dialog = XuanjiDialog(
                        this, curIndex,
                        localNum,
                        mAllList,this
                    )
                    dialog.show()
                }
            }
            //追剧
            findViewById<LinearLayout>(R.id.ll_zhuiju)?.setOnClickListener {

                // Flips the state first, then updates the two icons and adds or removes the
                // DbHelper collect record to match.
                isCollect = !isCollect
                if (!isCollect) {
                    findViewById<ImageView>(R.id.iv_zhuiju_default).visibility =  View.VISIBLE
                    findViewById<ImageView>(R.id.iv_zhuiju_select).visibility =  View.GONE


                    DbHelper.getInstance().removeCollect(drama)

                } else {
                    findViewById<ImageView>(R.id.iv_zhuiju_default).visibility =  View.GONE
                    findViewById<ImageView>(R.id.iv_zhuiju_select).visibility =  View.VISIBLE

                    drama?.let { dp ->
                        DbHelper.getInstance().newCollect(dp)
                    }

                }
            }
            //分享
            findViewById<LinearLayout>(R.id.ll_fenxiang)?.setOnClickListener {

                // Sharing needs a logged-in user. Otherwise a toast is shown and no dialog opens.
                if (MyApplication.isNotLogin()) {

                    ToastUtils.show("请登录后，再进行分享")
                    return@setOnClickListener
                }

                drama?.let {

                    val info = AppShareInfo()
                    info.title = it.title
                    info.desc = it.desc
                    info.coverImage = it.coverImage

                    AppShareDialog.newInstance(info).showNow(supportFragmentManager, "")

                }

            }

            // The claim label starts in its not-clickable text, and the cl_linqu click below does
            // nothing.
            findViewById<TextView>(R.id.tv_log)?.text = "不可点击"

            //领取
            findViewById<ConstraintLayout>(R.id.cl_linqu)?.setOnClickListener{

            }
        }
        isInited = true
    }

    private fun initWidget() {
        // Builds the widget from the current freeSet, lockSet and currentDuration. dramaListener
        // and dramaAdListener are attached through the detail config.
        drama?.let { playlet ->

            dpWidget =
                DPSdk.factory().createDramaDetail(
                DPWidgetDramaDetailParams.obtain().detailConfig(
                    DPDramaDetailConfig.obtain(mode)
                        .infiniteScrollEnabled(true) // 开启无限滚动
                        .hideLeftTopTips(true, null) // 隐藏左上角外显文案
                        .hideMore(true) // 隐藏更多按钮
                        .showCellularToast(true) // 显示移动网络提示
                        .freeSet(freeSet) // 设置试播集数
                        .lockSet(lockSet) // 设置锁定集数
                        .listener(dramaListener)
                        .adListener(dramaAdListener)
                )
                    .id(playlet.id)
                    .index(playlet.index)
                    .currentDuration(currentDuration)// 播放进度毫秒
            )
            LogUtil.d("by alex. drama:${playlet.id}")

            val collect = DbHelper.getInstance().getCollect(playlet.id)
            // A collect id of 0 or less means there is no saved record, so the default icon is
            // shown.
            if (collect.id <= 0L) {
                isCollect = false

                findViewById<ImageView>(R.id.iv_zhuiju_default).visibility =  View.VISIBLE
                findViewById<ImageView>(R.id.iv_zhuiju_select).visibility =  View.GONE

            } else {
                isCollect = true

                findViewById<ImageView>(R.id.iv_zhuiju_default).visibility =  View.GONE
                findViewById<ImageView>(R.id.iv_zhuiju_select).visibility =  View.VISIBLE

            }

        }
    }



    /**
     * ---------免广逻辑---------------------------------------------------------
     */

    //充值解锁集数
    private var rechargeUnlockNum = 0
    var splashMaxCountDowmTime = 13000L

    private var redPackMaxCountDowmTime = 8000L
    //当前倒计时点击领取按钮的时间
    private var curTime = 0
    /**
     * True once the unlock-list result shows the whole drama bought. Like VIP status, it makes
     * showAdIfNeeded and the episode picker treat every episode as unlocked.
     */
    private var isBuyAll = false
    //是否检查支付结果
    private var isCheckPayResult = false

    //----------任务---------
    //哪天第一次登录APP获得小金币
    private var todayLoginRedPacket: Int? = -1
    //解锁支付金额
    private var unlockPayMoney: Double? = 0.00
    /**
     * Held as a string. Only "1" counts as VIP in the observer, in showAdIfNeeded and in the
     * episode picker.
     */
    private var vip_status = "0"
    /**
     * checkAD shows PayForWelfareDialog unless this equals 1, and a null value also shows it.
     */
    private var payingUser: Int? = 0

    private fun getUserInfo() {
        mViewModel?.getUserInfo()
    }
    //获取信息
    private fun getCashInfoData() {
        mViewModel?.getCashInfo()
    }

    ///查询用户已解锁短剧列表
    private fun getUnlockPlayletList(isCheckPayResult: Boolean) {
        // Stored before the request because the unlock-list observer reads it to decide whether to
        // call callback.onDramaRewardArrived.
        this.isCheckPayResult = isCheckPayResult
        mViewModel?.unlockPlayList()

    }

    private fun dayActivityAdd(type: Int) {
        mViewModel?.activityAdd(type)
    }

    private fun getUnlockVideoJiFen() {
        mViewModel?.activityAdd(1)
    }

    //倒计时器
    private var redPackCountDownTimer: CustomCountDownTimer? = null
    private var splashAdCountDownTimer: CustomCountDownTimer? = null


    //--------------------------------

    private var isReward  = true

    /**
     * A VideoPlaySelfEvent from the bus closes this activity only while it is in
     * picture-in-picture. Other events are ignored.
     */
    private val listener = ob@{ it: BusEvent ->
        //画中画模式下，点击首页底部的 tab 则关闭画中画模式
        if (it is VideoPlaySelfEvent) {
            if(isInPictureMode){
                finish()
            }

        }

    }

    /**
     * IDPDramaListener提供了剧集一些相关的事件回调
     */
    private var dramaListener: IDPDramaListener = object : IDPDramaListener() {
        /**
         * 跳转到某个位置
         */
        override fun onDPSeekTo(position: Int, time: Long) {
            super.onDPSeekTo(position, time)
            Log.d(TAG, "onDPSeekTo:")
        }

        /**
         * dp页面切换
         */
        override fun onDPPageChange(index: Int, params: Map<String, Any>?) {
            super.onDPPageChange(index, params)
            Log.d(TAG, "onDPPageChange:${params?.toString()}")
        }

        /**
         * 开始播放，params 中的 index 为当前播放集数，title 为视频标题
         */
        override fun onDPVideoPlay(params: Map<String, Any>?) {
            // Reads index and title from params. If index is missing or not an Int, nothing is
            // updated. Otherwise the title bar, drama.index and curIndex follow the episode that
            // started.
            super.onDPVideoPlay(params)
            videoIsPlay = true
            Log.d(TAG, "onDPVideoPlay:${params?.toString()}")
            //记录上次播放的集数
            val lastIndex = params?.get("index") as? Int
            if (lastIndex != null) {
                this@CsjPlayletDetailActivity.lastIndex = lastIndex
                val title = params?.get("title") as? String
                val index = params?.get("index") as? Int
                findViewById<TextView>(R.id.tv_title_center).text =
                    String.format("第%d集-%s", index, title)
                drama?.index = index?:0
                if (index != null) {
                    curIndex = index
                }

            }

        }

        /**
         * 暂停播放
         */
        override fun onDPVideoPause(params: Map<String, Any>?) {
            super.onDPVideoPause(params)
            // Playback counts as stopped, so enterPipModel returns early, and the
            // picture-in-picture receiver treats the next tap as resume.
            videoIsPlay = false

            Log.d(TAG, "onDPVideoPause:${params?.toString()}")
        }

        /**
         * 继续播放
         */
        override fun onDPVideoContinue(params: Map<String, Any>?) {
            super.onDPVideoContinue(params)
            videoIsPlay = true
            Log.d(TAG, "onDPVideoContinue:${params?.toString()}")
        }

        /**
         * 播放完成
         */
        override fun onDPVideoCompletion(params: Map<String, Any>?) {
            super.onDPVideoCompletion(params)
            Log.d(TAG, "onDPVideoCompletion:${params?.toString()}")
        }

        /**
         * 视频播放结束
         */
        override fun onDPVideoOver(params: Map<String, Any>?) {
            super.onDPVideoOver(params)
            Log.d(TAG, "onDPVideoOver:${params?.toString()}")
        }

        /**
         * 关闭剧集
         */
        override fun onDPClose() {
            super.onDPClose()
            Log.d(TAG, "onDPClose")
        }

        /**
         * 内部请求一轮开始
         */
        override fun onDPRequestStart(params: Map<String, Any>?) {
            super.onDPRequestStart(params)
            Log.d(TAG, "onDPRequestStart:${params?.toString()}")
        }

        /**
         * 内部请求一轮请求失败
         */
        override fun onDPRequestFail(code: Int, msg: String, params: Map<String, Any>?) {
            super.onDPRequestFail(code, msg, params)
            Log.d(TAG, "onDPRequestFail:${params?.toString()}")
        }

        /**
         * 内部请求一轮请求成功，按总集数生成全部剧集
         */
        override fun onDPRequestSuccess(result: List<Map<String, Any>>?) {
            super.onDPRequestSuccess(result)

            // Rebuilds the full episode list from the first result map: one DPDrama per episode
            // from 1 to total, all sharing the same id, title and timestamp. For example, total 60
            // gives 60 entries with index 1 to 60. A null result leaves the list empty, and
            // first() throws on an empty list. mAllList.size is the episode count that
            // unlockAllVide and the episode picker use.
            mAllList.clear()
            if (result != null) {
                val currentTime = System.currentTimeMillis()
                val total = result.first()["total"].toString().toInt()
                (1..total).forEach { index ->

                    val drama = DPDrama().apply {
                        this.id = result.first()["drama_id"].toString().toLong()
                        this.title = result.first()["title"].toString()
                        this.coverImage = result.first()["cover_image"].toString()
                        this.status = result.first()["status"].toString().toInt()
                        this.total = result.first()["total"].toString().toInt()
                        this.index = index
                        this.type = result.first()["type"].toString()
                        this.desc = result.first()["desc"].toString()
                        this.scriptName = result.first()["script_name"].toString()
                        this.scriptAuthor = result.first()["script_author"].toString()
                        this.createTime = currentTime
                        this.actionTime = currentTime
                    }

                    mAllList.add(drama)
                }
            }
        }

        /**
         * 是否需要阻断，返回 true 表示阻断
         * true 该集需要解锁
         * false 该集不该解锁
         */
        override fun isNeedBlock(dpDrama: DPDrama?, index: Int, params: Map<String, Any>?): Boolean {
            // Blocks when index is above the threshold and not in the extra list. A null dpDrama
            // never blocks. Example: the map holds 5 and a single unlock raises mInitUnlockIndex
            // to 6, giving list [6]. Episode 6 then passes, but episode 7 is blocked because 7 > 5
            // and 7 is not in the list.
            dpDrama?.let{
                Log.d(TAG, "isNeedBlock: index = $index")
                var unlockIndex = mUnlockIndexMap[it!!.id]
                if (unlockIndex == null) {
                    unlockIndex = mInitUnlockIndex
                }
                val indexList = mHasUnlockIndexMap[it!!.id] ?: mutableListOf()
                return index > unlockIndex!! && !indexList.contains(index)


            }
            return false
        }

        /**
         * 展示激励广告时回调，callback 用于通知当前视频解锁
         */
        override fun showAdIfNeeded(
            dpDrama: DPDrama?,
            callback: IDPDramaListener.Callback?,
            params: Map<String, Any>?,
        ) {
            // The SDK asks for an unlock here. The callback is kept for the unlock methods, and
            // curIndex is taken from the widget. VIP users and whole-drama buyers are unlocked at
            // once. Everyone else has the widget paused, and the dialog is shown only outside
            // picture-in-picture, where playback just stays paused.
            super.showAdIfNeeded(dpDrama, callback, params)
            dpDrama?.let {
                Log.d(TAG, "showAdIfNeeded:${params?.toString()}")
                val title = params?.get("title") as? String
                val newindex = params?.get("index") as? Int
                findViewById<TextView>(R.id.tv_title_center).text =
                    String.format("第%d集-%s", newindex, title)

                if (dpWidget != null) {
                    curIndex = dpWidget!!.currentDramaIndex
                    if (callback != null) {
                        this@CsjPlayletDetailActivity.callback = callback
                    }
                }

                if(vip_status=="1"||isBuyAll){
                    //如果免广功能已经开启或者购买全集解锁了，直接解锁
                    unlockAllVide()
                    return
                }else{
                    // 暂停播放
                        dpWidget?.fragment?.onPause()
                    if(!isInPictureMode){
                        videoIsPlay = false

                        showUnlockDialog()

                    }
                }

            }

        }

        //剧集切换
        override fun onDramaSwitch(params: Map<String, Any>?) {
            super.onDramaSwitch(params)
            // Only updates the title bar. curIndex and drama are not changed on a drama switch.
            Log.d(TAG, "onDramaSwitch:${params?.toString()}")
            val title = params?.get("title") as? String
            val index = params?.get("index") as? Int
            findViewById<TextView>(R.id.tv_title_center).text =
                String.format("第%d集-%s", index, title)
        }

        override fun onDramaGalleryClick(params: Map<String, Any>?) {
            super.onDramaGalleryClick(params)
            params?.let {
                Log.d(TAG, "onDramaGalleryClick: $params")
            }
        }

        override fun onDramaGalleryShow(params: Map<String, Any>?) {
            super.onDramaGalleryShow(params)
            params?.let {
                Log.d(TAG, "onDramaGalleryShow: $params")
            }
        }

        override fun onRewardDialogShow(params: Map<String, Any>?) {
            super.onRewardDialogShow(params)
            params?.let {
                Log.d(TAG, "onRewardDialogShow: $it")
            }
        }

        override fun onUnlockDialogAction(action: String?, params: Map<String, Any>?) {
            super.onUnlockDialogAction(action, params)
            params?.let {
                Log.d(TAG, "onUnlockDialogAction: action=$action map=$it")
            }
        }
    }

    //播放状态
    private var videoIsPlay = true

    /**
     * Opens the unlock dialog for the current drama and wires its choices. The ad path unlocks
     * through onResume, the points paths unlock directly, the purchase path goes through the
     * unlock-list observer, and recharge only sets isToCharge.
     */
    private fun showUnlockDialog() {

        val playLetTitle = drama?.title
        val playletId = drama?.id

        val dialog = UnlockCsjPlayletDialog.newInstance(playletId, playLetTitle)
        dialog.showNow(supportFragmentManager, "")
        //看视频解锁
        dialog.goLookAd = {
            //isReward false代表看视频解锁剧集
            drama?.let {
                // The completion listener is a static slot on MhxqRewardVideoActivity, so the last
                // assignment wins. Setting isReward false makes onResume call unlockTwoVide
                // instead of showing the reward dialog.
                MhxqRewardVideoActivity.start(mContext, 1)

                MhxqRewardVideoActivity.videoCompleteListener={
                    isLookAdSuccess = true
                    isReward = false
                }
            }
        }

        //积分单集解锁
        dialog.goIntegralUnlockSingle = {
            unlockSingleVide()
        }
        //积分全集解锁
        dialog.goIntegralUnlockAll = {
            unlockAllVide()
        }
        //支付宝支付
        dialog.goRechargeUnlockAll = {
            LogUtil.e("请求----支付宝支付---短剧信息---${drama?.id}")
            getUnlockPlayletList(true)
        }
        //跳转充值
        dialog.goRecharge = { it ->
            isToCharge = it

        }

    }

    //单集解锁
    private fun unlockSingleVide() {
        // Raises the threshold by one, saves it, adds the new value to the extra list and resumes
        // the blocked episode through callback. Example: threshold 5 becomes 6, so episode 6
        // passes isNeedBlock.
        drama?.let {
            mInitUnlockIndex += 1
            LogUtil.e("请求解锁剧集--mInitUnlockIndex" + mInitUnlockIndex + "===" + curIndex)
            DbHelper.getInstance().newUnlock(it.id, mInitUnlockIndex)

            //收集解锁集数，下次打开APP继承
            LocalCacheUtil.setOtherUnlockNum2(it.id,1)



            val indexList = mHasUnlockIndexMap[it.id] ?: mutableListOf()
            indexList.add(mInitUnlockIndex)
            mHasUnlockIndexMap.put(it.id, indexList)

            callback.onDramaRewardArrived()
        }

    }


    private fun unlockTwoVide() {
        // Raises the threshold by two and saves it, but the extra list only gets the new top
        // value. The widget is then rebuilt through playletNumCheck, which reloads the mapped
        // threshold from DbHelper so that both episodes pass. Example: 5 becomes 7, and safeGet(5)
        // picks the list entry for episode 6, where playback restarts. If safeGet yields no entry,
        // nothing is rebuilt.
        drama?.let {
            mInitUnlockIndex += 2
            LogUtil.e("请求解锁剧集--mInitUnlockIndex" + mInitUnlockIndex + "===" + curIndex)
            DbHelper.getInstance().newUnlock(it.id, mInitUnlockIndex)

            //收集解锁集数，下次打开APP继承
            LocalCacheUtil.setOtherUnlockNum2(it.id,2)

            val indexList = mHasUnlockIndexMap[it.id] ?: mutableListOf()
            indexList.add(mInitUnlockIndex)
            mHasUnlockIndexMap.put(it.id, indexList)

            val drama = mAllList.safeGet(mInitUnlockIndex-2)
            drama?.let{
                playletNumCheck(it)
            }
        }
    }

    //全集解锁
    private fun unlockAllVide() {
        // Sets the threshold to one less than the episode count and saves it. For example, 80
        // episodes give 79. With an empty mAllList the value becomes -1. callback is then used to
        // resume playback.
        drama?.let {
            val localNum = DbHelper.getInstance().getUnlock(it.id)
            mInitUnlockIndex = mAllList.size-1

            LogUtil.e("请求解锁剧集--mInitUnlockIndex" + mInitUnlockIndex + "===" + curIndex)


            DbHelper.getInstance().newUnlock(it.id, mInitUnlockIndex)

            val indexList = mHasUnlockIndexMap[it.id] ?: mutableListOf()
            indexList.add(mInitUnlockIndex)
            mHasUnlockIndexMap.put(it.id, indexList)

            callback.onDramaRewardArrived()
        }
    }




    //全集解锁---充值
    private fun unlockRechargeVide(unlockNum:Int, isCheckPayResult: Boolean) {
        // The threshold becomes the cached local count plus the purchased count. For example, 10
        // cached plus 3 bought gives 13. Playback is only resumed through callback when the
        // request came from the dialog's purchase path.
        drama?.let {
            val localNum = LocalCacheUtil.getOtherUnlockNum2(it.id)
            mInitUnlockIndex = localNum + unlockNum
            LogUtil.e("请求解锁剧集--mInitUnlockIndex" + mInitUnlockIndex + "===" + curIndex)

            DbHelper.getInstance().newUnlock(it.id, mInitUnlockIndex)

            val indexList = mHasUnlockIndexMap[it.id] ?: mutableListOf()
            indexList.add(mInitUnlockIndex)
            mHasUnlockIndexMap.put(it.id, indexList)
            if(isCheckPayResult){
                callback.onDramaRewardArrived()
            }
        }
    }


    /*****************************看广告赚金币逻辑！****************************************************/

    private fun releaseSplashAdTimer() {
        // Stops and drops the timer. Calling it again, or with no timer, does nothing.
        splashAdCountDownTimer?.let {
            it.stop()
            splashAdCountDownTimer = null
        }
    }

    /**
     * Same pattern as releaseSplashAdTimer, for the red-packet timer.
     */
    private fun releaseRedPackTimer() {
        redPackCountDownTimer?.let {
            it.stop()
            redPackCountDownTimer = null
        }

    }

    private fun startRedPack(millisecond: Long) {
        if (millisecond <= 0) {
            return
        }
        releaseRedPackTimer()

        redPackCountDownTimer = object : CustomCountDownTimer(millisecond, 1000) {
            @SuppressLint("SetText18n", "SuspiciousModifier")
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tv_log)?.text = "不可点击"
                findViewById<ConstraintLayout>(R.id.cl_linqu)?.setOnClickListener(null)
                findViewById<TextView>(R.id.tvLingQu)?.visibility = View.INVISIBLE

                val curtime: Long = millisecond - millisUntilFinished
                if (millisUntilFinished < 1000) {
                    findViewById<CircleProgressBar>(R.id.progress).setmProgress(millisecond, millisecond)
                } else {
                    findViewById<CircleProgressBar>(R.id.progress).setmProgress(curtime, millisecond)
                }
                LogUtil.e("请求CountDownTimer-red" + millisUntilFinished + "剩余" + curtime.toInt())
            }

            @SuppressLint("SetText18n", "SuspiciousModifier")
            override fun onFinish() {
                findViewById<TextView>(R.id.tv_log)?.text = "可点击"
                findViewById<ConstraintLayout>(R.id.cl_linqu)?.setOnClickListener(mOnClickByLinQuListener)
                findViewById<TextView>(R.id.tvLingQu)?.visibility = View.VISIBLE

            }
        }
        redPackCountDownTimer?.start()
    }

    private fun checkAD() {

        LogUtil.e("请求CountDownTimer--checkAD--hasCheckAd:" + hasCheckAd)
        // hasCheckAd stays true from here until CollectRewardVideoDialog is dismissed. This stops
        // repeated taps from stacking dialogs.
        if (hasCheckAd == true) {
            return
        }
        LogUtil.e("请求checkAD--curTime" + curTime)

        this.hasCheckAd = true
        LogUtil.e("请求TAG------" + todayLoginRedPacket.toString())
        // Non-paying users, including a null payingUser, see PayForWelfareDialog first. Closing it
        // or paying then leads to the reward dialog, and paying also refreshes user info.
        if (payingUser == null || payingUser != 1) {
            //领取
            val dialog = PayForWelfareDialog.newInstance()
            dialog.showNow(supportFragmentManager, "")
            dialog.dialogClose = {
                showCollectRewardVideoDialog(todayLoginRedPacket)
            }
            dialog.paySuccess = {
                getUserInfo()
                showCollectRewardVideoDialog(todayLoginRedPacket)

            }

        } else {
            showCollectRewardVideoDialog(todayLoginRedPacket)

        }

    }


    private fun showCollectRewardVideoDialog(todayLoginRedPacket: Int?) {
        // Marks the next completed reward video as a points reward, which onResume handles. The
        // dialog type is 2 for any value other than 0, including null and the initial -1, and 1
        // only for 0.
        isReward = true
        val dialog = CollectRewardVideoDialog.newInstance(if (todayLoginRedPacket != 0) 2 else 1)
        dialog.showNow(supportFragmentManager, "")
        dialog.onDismiss = {
            hasCheckAd = false
        }
        dialog.onClickLookAdListener = {
            //领取积分
            MhxqRewardVideoActivity.start(mContext, 1)

            MhxqRewardVideoActivity.videoCompleteListener={
                isLookAdSuccess = true
            }
        }


    }

    /**
     * Nullable, so checkAD compares it with == true.
     */
    private var hasCheckAd:Boolean? = false


    /**
     * Stops the splash-ad timer, then runs checkAD.
     */
    val mOnClickByLinQuListener = View.OnClickListener {
        releaseSplashAdTimer()
        checkAD()


    }


    /*****************************看广告赚金币逻辑！结束****************************************************/
    private val dramaAdListener = object : IDPAdListener() {
        /**
         * 激励视频广告请求时回调
         */
        override fun onDPAdRequest(params: Map<String, Any>) {
            // Every callback of this ad listener only logs its params.
            Log.d(TAG, "onDPAdRequest map =  $params")

        }

        /**
         * 激励视频广告请求成功时回调
         */
        override fun onDPAdRequestSuccess(params: Map<String, Any>) {
            Log.d(TAG, "onDPAdRequestSuccess map = $params")
        }

        /**
         * 激励视频广告请求失败时回调
         */
        override fun onDPAdRequestFail(code: Int, msg: String, params: Map<String, Any>) {
            Log.d(TAG, "onDPAdRequestFail map = $params")
        }

        /**
         * 激励视频广告填充失败时回调
         */
        override fun onDPAdFillFail(params: Map<String, Any>) {
            Log.d(TAG, "onDPAdFillFail map = $params")
        }

        /**
         * 激励视频广告展示时回调
         */
        override fun onDPAdShow(params: Map<String, Any>) {
            Log.d(TAG, "onDPAdShow map = $params")
        }

        /**
         * 激励视频广告开始播放的时回调
         */
        override fun onDPAdPlayStart(params: Map<String, Any>) {
            Log.d(TAG, "onDPAdPlayStart: map = $params")
        }

        /**
         * 激励视频广告暂停播放时回调
         */
        override fun onDPAdPlayPause(params: Map<String, Any>) {
            Log.d(TAG, "onDPAdPlayPause map = $params")
        }

        /**
         * 激励视频广告继续播放时回调
         */
        override fun onDPAdPlayContinue(params: Map<String, Any>) {
            Log.d(TAG, "onDPAdPlayContinue map = $params")
        }

        /**
         * 激励视频广告播放完成时回调
         */
        override fun onDPAdPlayComplete(params: Map<String, Any>) {
            Log.d(TAG, "onDPAdPlayComplete map = $params")
        }

        /**
         * 激励视频广告点击时回调
         */
        override fun onDPAdClicked(params: Map<String, Any>) {
            Log.d(TAG, "onDPAdClicked map = $params")
        }
    }

    /**
     * TAG prefixes the listener logs. The KEY constants name intent extras, of which initDramaData
     * reads the duration, free-set and lock-set keys.
     */
    companion object {
        private const val TAG = "请求--PlayletDetail--"

        const val KEY_DRAMA_HISTORY = "drama_history"
        const val KEY_DRAMA_CURRENT_DURATION = "drama_current_duration"
        const val KEY_DRAMA_HIDE_LEFT_TOP_TIPS = "key_drama_hide_left_top_tips" // 隐藏左上角HeadView的提示文案
        const val KEY_DRAMA_INFINITE_SCROLL_ENABLED = "key_drama_infinite_scroll_enabled" // 开启无线滑动剧集
        const val KEY_DRAMA_CUSTOM_REPORT_ENABLED = "key_drama_custom_report_enabled" // 开启自定义上报
        const val KEY_DRAMA_MODE = "key_drama_mode" // 剧集解锁类型
        const val KEY_DRAMA_FREE_SET = "key_drama_free_set" // 设置试播集数
        const val KEY_DRAMA_LOCK_SET = "key_drama_lock_set" // 设置锁定集数
        const val KEY_DRAMA_UNLOCK_INDEX = "key_drama_unlock_index" // 已解锁集数
        /**
         * Points to the live activity. initView sets it, and onDestroy clears it only when it
         * still refers to that instance.
         */
        var csjPlayletInstance:CsjPlayletDetailActivity?=null

        /**
         * Input for the next start(). It is read once, in initDramaData.
         */
        var outerDrama: DPDrama? = null
        @JvmStatic
        fun start(context: Context?) {
            // Starts the activity with no extras, so the drama must already be in outerDrama. A
            // null context starts nothing.
            val intent = Intent(context, CsjPlayletDetailActivity::class.java)
            context?.startActivity(intent)
        }

    }

    override fun goDetails(drama: DPDrama) {
        // Called from the history and episode lists. onPause runs while drama still holds the
        // previous drama, so its history is saved before the switch. The new drama must be
        // assigned before init because initWidget reads it. init then replaces the fragment in
        // fl_container with the new widget.
        this.onPause()
        dpWidget?.destroy()
        isInited = false
        this.drama = drama
        mInitUnlockIndex = DbHelper.getInstance().getUnlock(drama.id)
        mUnlockIndexMap[drama.id] = mInitUnlockIndex
        LogUtil.e("mInitUnlockIndex===$curIndex"+  "====" + drama)
        LogUtil.e("mInitUnlockIndex" + mInitUnlockIndex + "====mUnlockIndexMap:" + mUnlockIndexMap[drama.id])
        findViewById<TextView>(R.id.tv_title_center).text =
            String.format("第%d集-%s", drama.index, drama.title)

        this.init()
        this.onResume()

    }



    private fun playletNumCheck(drama:DPDrama) {
        // Same rebuild as goDetails, used after unlockTwoVide. Re-reading DbHelper updates
        // mUnlockIndexMap, so the new widget blocks by the raised threshold.
        this.onPause()
        dpWidget?.destroy()
        isInited = false
        this.drama = drama
        mInitUnlockIndex = DbHelper.getInstance().getUnlock(drama.id)
        mUnlockIndexMap[drama.id] = mInitUnlockIndex
        LogUtil.e("mInitUnlockIndex===$curIndex"+  "====" + drama)
        LogUtil.e("mInitUnlockIndex" + mInitUnlockIndex + "====mUnlockIndexMap:" + mUnlockIndexMap[drama.id])
        findViewById<TextView>(R.id.tv_title_center).text =
            String.format("第%d集-%s", drama.index, drama.title)

        this.init()
        this.onResume()

    }



    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

    }



    /**
     * Reaching onStop while in picture-in-picture ends the activity. Dismissing the floating
     * window leads here.
     */
    override fun onStop() {
        super.onStop()
        //画中画模式下关闭页面
        if(isInPictureMode){
            this@CsjPlayletDetailActivity.finish()
        }
    }


    /**
     * Tries picture-in-picture whenever the user leaves the activity, unless isToCharge is set.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        LogUtil.e("请求onUserLeaveHint==")
        if (!isToCharge)
            enterPipModel()

    }
    // Android 8.0之后才支持的自定义Actions
    // 全局变量 画中画的参数
    private var builder: PictureInPictureParams.Builder? = null
    // 全局变量 自定义的广播接收者
    private var mReceiver: BroadcastReceiver? = null
    // 画中画模式操作时的广播Action标签
    private val ACTION_MEDIA_CONTROL = "media_control"

    /**
     * 进入画中画模式
     */
    private fun enterPipModel() {

        // Needs videoIsPlay to be true, API 24 or higher and the picture-in-picture system
        // feature. The actual entry uses the params builder, so it only happens on API 26 and
        // higher.
        LogUtil.e("请求画中画模式==播放状态==" + videoIsPlay)

        if (!videoIsPlay) {
            return
        }

        if (Build.VERSION.SDK_INT >= 24) {

            //查询是否支持画中画模式
            val isSupportPIP: Boolean? = packageManager?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
            LogUtil.e("请求是否可以进入画中画==" + isSupportPIP)
            isSupportPIP?.let {
                if (it) {
                    updatePictureInPictureActions(com.dalvoza.video.R.drawable.jz_pause_normal, "画中画", CONTROL_TYPE_PLAY, 100)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        builder?.let{ b->
                            b.build()?.let { params-> this.enterPictureInPictureMode(params) }
                        }

                    }
                }

            }
        }

    }


    /**
     * 更新画中画窗口的播放/暂停操作按钮，点击时发送 ACTION_MEDIA_CONTROL 广播
     */
    private fun updatePictureInPictureActions(@DrawableRes iconId: Int, title: String?, controlType: Int, requestCode: Int) {
        // Below API 26 nothing happens. Otherwise there is one RemoteAction whose PendingIntent
        // broadcasts ACTION_MEDIA_CONTROL with the control type, and distinct request codes keep
        // the play and pause intents apart. The window ratio is 3:5 width to height. On API 31 and
        // higher, auto-enter is off, so picture-in-picture starts only through enterPipModel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (builder == null) builder = PictureInPictureParams.Builder()
            val actions: ArrayList<RemoteAction?> = ArrayList<RemoteAction?>()

            // 建立简单的 PendingIntent 来操作App
            actions.add(RemoteAction(
                Icon.createWithResource(this, iconId),
                title,
                "Robin",
                PendingIntent.getBroadcast(this,
                    requestCode,
                    Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, controlType),
                    0
                )
            ))


            builder?.setActions(actions)
            val aspectRatio: Rational? = Rational(3, 5)
            // 设置宽高比
            builder?.setAspectRatio(aspectRatio);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                //启用无缝调整大小
                builder?.setSeamlessResizeEnabled(true)
                //禁用自动进入画中画
                builder?.setAutoEnterEnabled(false)
            }
            //如果发生变化需要更新参数
            val mPictureInPictureParams = builder?.build()
            mPictureInPictureParams?.let { setPictureInPictureParams(it) }
        }
    }

    // 当前是否处于画中画模式
    private var isInPictureMode = false
    // 这个是简单的画中画模式切换之后的回调
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        // Entering hides the toolbars and claim view, stops both timers, keeps the widget fragment
        // resumed and registers the control receiver. Leaving restores the views and unregisters
        // it.
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        LogUtil.e("请求画中画模式==" + isInPictureInPictureMode)
        isInPictureMode = isInPictureInPictureMode
        //当画中画模式改变的时候注册画中画模式内操作的广播接收者，当没有的时候就注销接收者
        if (isInPictureInPictureMode) {

            findViewById<LinearLayout>(R.id.layoutVideoTool)?.visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_include_title)?.visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_linqu)?.visibility = View.GONE

            releaseSplashAdTimer()
            releaseRedPackTimer()
            LogUtil.e("请求画中画模式==初始播放状态==$videoIsPlay")

            dpWidget?.fragment?.onResume()


            mReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // The receiver ignores the control type in the intent. It toggles by
                    // videoIsPlay: while playing it pauses and shows the play icon, and while
                    // paused it resumes and shows the pause icon.
                    if (intent == null || ACTION_MEDIA_CONTROL != intent.action) {
                        return;
                    }
                    // 判定是暂停还是播放
                    val controlType: Int =
                        intent.getIntExtra(this@CsjPlayletDetailActivity.EXTRA_CONTROL_TYPE, 1)

                    LogUtil.e("请求画中画模式==操作播放状态==$videoIsPlay")
                    //根据播放状态判一下
                    if (videoIsPlay) {
                        LogUtil.e("请求画中画模式==ON_CLICK_PAUSE")

                        dpWidget?.fragment?.onPause()
                        updatePictureInPictureActions(com.dalvoza.video.R.drawable.jz_play_normal, "画中画", CONTROL_TYPE_PAUSE, 102)
                    } else if (!videoIsPlay) {
                        LogUtil.e("请求画中画模式==ON_CLICK_RESUME")
                        dpWidget?.fragment?.onResume()
                        updatePictureInPictureActions(com.dalvoza.video.R.drawable.jz_pause_normal, "画中画", CONTROL_TYPE_PLAY, 101)
                    }
                }
            }
            registerReceiver(mReceiver, IntentFilter(ACTION_MEDIA_CONTROL))
        } else {
            isInPictureMode = false

            findViewById<LinearLayout>(R.id.layoutVideoTool)?.visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_include_title)?.visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_linqu)?.visibility = View.VISIBLE


            unregisterReceiver(mReceiver)
            mReceiver = null
        }
    }


    // 画中画操作的常量控制值
    private val CONTROL_TYPE_PLAY = 1
    /**
     * Values sent in EXTRA_CONTROL_TYPE with the picture-in-picture action.
     */
    private val CONTROL_TYPE_PAUSE = 2

    // 画中画操作的广播值
    private val EXTRA_CONTROL_TYPE = "control_type"

}
