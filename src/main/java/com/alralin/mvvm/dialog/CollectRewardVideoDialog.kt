/*
 * Shows a reward dialog whose layout, picked by the "type" argument, either offers to watch a
 * rewarded video or lets the user claim points and then close. For types 1 and 2 it also loads one
 * native unified ad: `loadAd` requests it, the SDK answers through `onADLoaded` or `onNoAD`, and
 * `mHandler` renders the ad on the handler's thread. Claiming points sends an MD5-signed request
 * through `MhxqViewModel`. The observers in `initObserver` then write the returned points into
 * `tvCollectNumReceive`. Closing actions either dismiss the dialog or post bus events and invoke
 * the caller-supplied lambdas `lookAd`, `onClickLookAdListener` and `onDismiss`.
 */
package com.alralin.mvvm.dialog

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.androidquery.AQuery
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.LogUtil
import com.google.gson.Gson
import com.belretix.ylde.R
import com.alralin.AdConfigManager
import com.alralin.ad_video.XlxSpeechVoiceUtil
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.JiFenEvent
import com.alralin.common.utility.bus.event.VideoPlayCsjEvent
import com.alralin.common.utility.bus.event.VideoPlaySelfEvent
import com.alralin.mvvm.common.CheckUtil
import com.alralin.mvvm.model.request.AddSpeechVoiceVideoJiFenReq
import com.alralin.mvvm.model.request.GetVideoJiFenBody
import com.alralin.mvvm.model.request.GetVideoJiFenReq
import com.alralin.mvvm.model.request.SpeechVoiceVideoJiFenBody
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.utils.Md5Util
import com.alralin.utils.UIUtils
import com.alralin.ylh.DemoBiddingC2SUtils
import com.alralin.ylh.DemoUtil
import com.alralin.ylh.util.DownloadConfirmHelper
import com.alralin.ylh.util.PxUtils
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

class CollectRewardVideoDialog : BaseMvvmDialogFragment<MhxqViewModel>(), NativeADUnifiedListener {
    // 来源类型
    private var dialogType: Int = 1
    private var llRewardEveryday: LinearLayout? = null
    private var llRewardGet: LinearLayout? = null
    private var llRewardReceive: LinearLayout? = null
    private var tvCollectNumReceive: TextView? = null
    /**
     * Last points value returned by the server, kept as a string; it shows "0" until a response
     * arrives and may become null if the response carries none.
     */
    private var integral: String? = "0"
    /**
     * Stays 1 until the ad-config callback in goRewardVideo overwrites it, and is then sent as the
     * advertising field of the next getVideoJiFen request.
     */
    private var advertising: Int = 1             // 广告平台
    /**
     * Public so the caller can set it before showing a type 5 dialog; it is sent as the money
     * field of the speech-voice points request.
     */
    var rewardAmount: Double? = 0.0

    private var payingUser: Int? = null
    private var unlockPayMoney: Double? = 0.0

    /**
     * Missing arguments fall back to type 1. Reward views are set up first, then the native ad
     * views, which may create the ad manager, and listeners last, because initListener looks up
     * views these steps rely on.
     */
    override fun initView(contentView: View?) {
        dialogType = arguments?.getInt("type", 1) ?: 1
        initRewardView(contentView)
        initNativeView(contentView)
        initListener()
    }

    private fun initRewardView(contentView: View?) {
        llRewardEveryday = contentView?.findViewById(R.id.ll_everyday)
        llRewardGet = contentView?.findViewById(R.id.ll_reward_get)
        llRewardReceive = contentView?.findViewById(R.id.ll_reward_receive)
        tvCollectNumReceive = contentView?.findViewById(R.id.tvCollectNumReceive)

        // Types 3, 4 and 5 share the receive layout. Any value outside 1 to 5 leaves all three
        // blocks as the layout defines them and loads no gif.
        if (dialogType == 1) {      // 每日奖励
            llRewardEveryday?.visibility = View.VISIBLE
            llRewardGet?.visibility = View.GONE
            llRewardReceive?.visibility = View.GONE
            Glide.with(mContext).asGif().load(R.drawable.receive_red).into(requireView().findViewById<ImageView>(R.id.iv_everyday))
        } else if (dialogType == 2) {        // 领取奖励
            llRewardEveryday?.visibility = View.GONE
            llRewardGet?.visibility = View.VISIBLE
            llRewardReceive?.visibility = View.GONE
            Glide.with(mContext).asGif().load(R.drawable.receive_red).into(requireView().findViewById<ImageView>(R.id.iv_collect))
        }  else if (dialogType == 3) {        // 领取奖励
            llRewardEveryday?.visibility = View.GONE
            llRewardGet?.visibility = View.GONE
            llRewardReceive?.visibility = View.VISIBLE
            Glide.with(mContext).asGif().load(R.drawable.receive_red).into(requireView().findViewById<ImageView>(R.id.iv_collect_receive))
        } else if (dialogType == 4) {        // 领取奖励
            llRewardEveryday?.visibility = View.GONE
            llRewardGet?.visibility = View.GONE
            llRewardReceive?.visibility = View.VISIBLE
            Glide.with(mContext).asGif().load(R.drawable.receive_red).into(requireView().findViewById<ImageView>(R.id.iv_collect_receive))
        } else if (dialogType == 5) {        // 领取奖励
            llRewardEveryday?.visibility = View.GONE
            llRewardGet?.visibility = View.GONE
            llRewardReceive?.visibility = View.VISIBLE
            Glide.with(mContext).asGif().load(R.drawable.receive_red).into(requireView().findViewById<ImageView>(R.id.iv_collect_receive))
        }


    }

    override fun initAction() {
    }

    /**
     * Wires the three view-model results to this dialog's lifecycle. The first picks between the
     * speech-voice flow and the rewarded video, and the other two show the points just granted.
     */
    override fun initObserver() {
        mViewModel?.let {
            // 每日广告限制
            it.getSpeechVoiceCountResult.observe(this) { result ->
                val dayCount = result?.dayCount?.toInt() ?: 0
                // Null fields become 0. With dayCount 5 and count 3 the speech-voice ad is loaded
                // and the dialog closes; with count 5, or with both null (0 < 0 is false),
                // goRewardVideo runs instead.
                val count = result?.count?.toInt() ?: 0
                if (count < dayCount) {
                    XlxSpeechVoiceUtil.loadSpeechVoiceFromWelfare(requireActivity())
                    dismissAllowingStateLoss()
                } else {        // 执行广告
                    goRewardVideo()
                }

            }
            // 激励视频
            it.getVideoJiFenResult.observe(this) { data ->
                integral = data?.integral
                // Shows the points just granted on the receive layout, which is why both reward
                // results end up in the same view.
                tvCollectNumReceive?.text = DataUtils.formatNumber(integral)
                // Swapping to the collect_red gif marks the points as claimed; the next tap on
                // this image closes the dialog.
                Glide.with(mContext).asGif().load(R.drawable.collect_red).into(requireView().findViewById<ImageView>(R.id.iv_collect_receive))
            }
            // 语音奖励
            it.getSpeechVoiceVideoJiFenResult.observe(this) { data ->
                goSpeechVoiceAddOne()
                // goSpeechVoiceAddOne has already asked the view model to record this speech-voice
                // reward, before the points text is refreshed the same way as in the video branch.
                integral = data?.integral
                tvCollectNumReceive?.text = DataUtils.formatNumber(integral)
                Glide.with(mContext).asGif().load(R.drawable.collect_red).into(requireView().findViewById<ImageView>(R.id.iv_collect_receive))
            }

        }
    }

    /**
     * The close icon only dismisses. The everyday and collect images both post the two video-play
     * events, run the caller's onClickLookAdListener, and then dismiss.
     */
    private fun initListener() {
        requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClickListener { dismissAllowingStateLoss() }
        requireView().findViewById<ImageView>(R.id.iv_everyday)?.setOnClickListener {
            Bus.getInstance().sendEvent(VideoPlaySelfEvent(true))
            Bus.getInstance().sendEvent(VideoPlayCsjEvent(true))
            onClickLookAdListener?.invoke()
            dismissAllowingStateLoss()
        }
        requireView().findViewById<ImageView>(R.id.iv_collect)?.setOnClickListener {
            Bus.getInstance().sendEvent(VideoPlaySelfEvent(true))
            Bus.getInstance().sendEvent(VideoPlayCsjEvent(true))
            onClickLookAdListener?.invoke()
            dismissAllowingStateLoss()
        }
        // This image acts in two taps. The first tap requests points and sets isReceive; the next
        // tap clears it, closes the dialog and posts JiFenEvent so others can refresh.
        requireView().findViewById<ImageView>(R.id.iv_collect_receive)?.setOnClickListener {
            if (isReceive) {
                isReceive = false
                dismissAllowingStateLoss()
                Bus.getInstance().sendEvent(JiFenEvent(true))
            } else {
                // 总数限制
                val checkCan = CheckUtil.isCanCollectReward(requireActivity())
                // When CheckUtil refuses, nothing happens and isReceive stays false, so the next
                // tap checks again.
                if (checkCan) {
                    // Type 5 claims through the speech-voice request, which carries rewardAmount;
                    // every other type uses the video request, which carries the stored
                    // advertising value.
                    if (dialogType == 5) {
                        // isReceive is set when the request is sent, not when it returns, so a
                        // second tap closes the dialog even if the response has not arrived yet.
                        isReceive = true
                        getSpeechVoiceVideoJiFen()
                    } else {
                        isReceive = true
                        getVideoJiFen()
                    }
                }
            }
        }
    }

    /**
     * The dialog is dismissed before the ad config is fetched. The callback only talks to the
     * caller through lookAd and stores the platform on this instance.
     */
    private fun goRewardVideo() {
        dismissAllowingStateLoss()
        AdConfigManager().apply {
            getAdConfig()
            setAdConfigCallback(object : AdConfigManager.AdConfigCallback {
                override fun onAdPlatformReceived(
                    advertiserType: Int,
                    advertisingName: String,
                    advertising: Int,
                ) {
                    lookAd?.invoke(advertiserType, advertisingName, advertising)
                    // Stored so that getVideoJiFen reports the same platform the caller was told
                    // to play.
                    this@CollectRewardVideoDialog.advertising = advertising
                    goActivityAdd()
                }
            })
        }
    }

    /**
     * onDismiss runs on destroy rather than on dismiss, so it fires whichever path closed the
     * dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        onDismiss?.invoke()
    }
    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    /**
     * After a 100 ms delay on the UI thread, the load flags are reset so that the first loaded ad
     * is shown at once. loadAd does nothing useful for types 3 to 5, because no ad manager exists
     * for them.
     */
    override fun initData() {
        ThreadUtils.runOnUiThreadDelayed({
            mLoadSuccess = false
            mIsLoadAndShow = true
            loadAd(false)
        },100)
    }

    private fun getSpeechVoiceCount() {
        mViewModel?.getSpeechVoiceCount()
    }

    private fun goSpeechVoiceAddOne() {
        mViewModel?.goSpeechVoiceAdd()
    }

    /**
     * Two-tap state for the receive image; see the click listener in initListener.
     */
    private var isReceive = false
    /**
     * advertiserType is always 1 here and advertising comes from the last ad-config callback. The
     * timestamp makes each body, and so each sign, differ between calls.
     */
    private fun getVideoJiFen() {
        val req = GetVideoJiFenReq()
        val body = GetVideoJiFenBody().apply {
            timestamp = System.currentTimeMillis()
            advertiserType = 1
            this.advertising = this@CollectRewardVideoDialog.advertising
        }
        // The sign is the MD5 of Gson's JSON for the body with a fixed suffix appended. Adding,
        // renaming or reordering body fields changes the JSON and therefore the sign.
        req.sign = Md5Util.md5(Gson().toJson(body) + "YOUR_SIGN_SALT")
        req.body = body
        mViewModel?.getVideoJiFen(req)
    }

    private fun getSpeechVoiceVideoJiFen() {
        val req = AddSpeechVoiceVideoJiFenReq()
        val body = SpeechVoiceVideoJiFenBody().apply {
            timestamp = System.currentTimeMillis()
            money = rewardAmount
        }
        // Signed the same way as getVideoJiFen, over a body holding the timestamp and
        // rewardAmount.
        req.sign = Md5Util.md5(Gson().toJson(body) + "YOUR_SIGN_SALT")
        req.body = body
        mViewModel?.getSpeechVoiceVideoJiFen(req)
    }

    /**==============================================================================================
     * 广点通广告
     * ============================================================================================*/
    private val TAG = "请求--激励视频dialog--"

    /**
     * The ad currently bound to the views. loadAd destroys it before a new request, and onADLoaded
     * replaces it with the first ad returned.
     */
    private var mAdData: NativeUnifiedADData? = null
    private var mContainer: NativeAdContainer? = null
    private var mMediaView: MediaView? = null
    private var mImagePoster: ImageView? = null
    private var mPlayButton: Button? = null
    private var mPauseButton: Button? = null
    private var mStopButton: Button? = null
    private var mDownloadButton: Button? = null
    private var mAppStatusButton: Button? = null
    private var mButtonsContainer: View? = null // play, pause, stop

    /**
     * Initial checked state of the mute box when a video ad is shown.
     */
    private val mPlayMute = true

    private val AD_COUNT = 1
    /**
     * Set by loadAd and cleared by onADLoaded or onNoAD, so only one request is in flight at a
     * time.
     */
    private var mLoadingAd: Boolean = false
    private var mLoadSuccess: Boolean = false
    /**
     * When true, the next ad delivered through the handler is rendered and the flag is cleared, so
     * later loads do not re-render on their own.
     */
    private var mIsLoadAndShow: Boolean = true

    private var img_logo: ImageView? = null
    private var img_poster: ImageView? = null
    private var text_title: TextView? = null
    private var text_desc: TextView? = null


    private var img_1: ImageView? = null
    private var img_2: ImageView? = null
    private var img_3: ImageView? = null
    private var native_3img_title: TextView? = null
    private var native_3img_desc: TextView? = null
    private var mRoot: LinearLayout? = null
    private var mAQuery: AQuery? = null
    /**
     * Nothing shown ever sets this to true, so the download button is always registered as a
     * clickable view.
     */
    private var mBindToCustomView = false

    private var mCustomContainer: FrameLayout? = null
    private var mMuteButton: CheckBox? = null



    /**
     * Receives the advertiser type, platform name and platform number from the ad-config callback
     * in goRewardVideo.
     */
    var lookAd: ((Int, String, Int) -> Unit)? = null
    var onClickLookAdListener: (() -> Unit)? = null
    var onDismiss: (() -> Unit)? = null

    protected var mS2sBiddingToken: String? = null
    protected var mAdManager: NativeUnifiedAD? = null

    /**
     * Handler message id for a freshly loaded ad; msg.obj carries the NativeUnifiedADData.
     */
    private var MSG_INIT_AD = 0

    private val MSG_VIDEO_START = 1

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this fragment.
     * onADLoaded posts here so the ad is rendered on that thread rather than inside the SDK
     * callback.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            val msgWhat = msg.what
            if (msgWhat == MSG_INIT_AD) {
                // The cast holds because onADLoaded is the only sender of MSG_INIT_AD, and it
                // always puts mAdData in obj.
                val ad = msg.obj as NativeUnifiedADData
                val log = String.format(
                    Locale.getDefault(),
                    "(pic_width,pic_height) = (%d , %d)",
                    ad.getPictureWidth(), ad.getPictureHeight()
                )
                LogUtil.d(TAG+ log)
                // Rendering happens before the logging, so the extra-info lookups below do not
                // affect what is shown.
                initAd(ad)
                val extraInfo = ad.extraInfo
                val testExtraInfo = extraInfo["mp"]
                val requestId = extraInfo["request_id"]
                val token = extraInfo["token"]
                LogUtil.d(
                    TAG+"eCPMLevel = " + ad.getECPMLevel() + "， "
                            + "ECPM: " + ad.getECPM() + " " + ",videoDuration = " + ad.getVideoDuration()
                            + ", testExtraInfo:" + testExtraInfo + ", token:" + token + ", request_id:" + requestId
                )
                Log.e("TAG", "widget_info:" + extraInfo["widget_info"])
            } else if (msgWhat == MSG_VIDEO_START) {
                // Sent by showAd for pattern type 2, so the video view replaces the poster image.
                mImagePoster?.visibility = View.GONE
                mMediaView?.visibility = View.VISIBLE
            }
        }
    }

    private fun loadAd(isVideoAutoPlay: Boolean) {
        // Returns early while a request is pending. If mAdManager is null no request is made, so
        // mLoadingAd stays true and later calls also return early.
        if (mLoadingAd) {
            return
        }
        mLoadingAd = true
        // resetAdViews reads mAdData's pattern type to know which views to clear, so it must run
        // before the old ad is destroyed and nulled.
        resetAdViews()
        if (mAdData != null) {
            mAdData!!.destroy()
            mAdData = null
        }
        // Requests AD_COUNT ads; the SDK answers on this class through onADLoaded or onNoAD.
        mAdManager?.loadData(AD_COUNT, DemoUtil.getLoadAdParams("native_unified"))
    }

    private fun initNativeView(contentView: View?) {
        mMediaView = contentView?.findViewById(R.id.gdt_media_view)
        mImagePoster = contentView?.findViewById(R.id.img_poster)
        mDownloadButton = contentView?.findViewById(R.id.btn_download)
        // These container, button and root ids come from another library's R class, not the app's.
        mContainer = contentView?.findViewById(com.tb.mob.R.id.native_ad_container)
        mPlayButton = contentView?.findViewById(com.tb.mob.R.id.btn_play)
        mPauseButton = contentView?.findViewById(com.tb.mob.R.id.btn_pause)
        mStopButton = contentView?.findViewById(com.tb.mob.R.id.btn_stop)
        mMuteButton = contentView?.findViewById(R.id.btn_mute)
        mCustomContainer = contentView?.findViewById(com.tb.mob.R.id.custom_container)

        img_logo = contentView?.findViewById(R.id.img_logo)
        img_poster = contentView?.findViewById(R.id.img_poster)
        text_title = contentView?.findViewById(R.id.text_title)
        text_desc = contentView?.findViewById(R.id.text_desc)
        mAppStatusButton = contentView?.findViewById(R.id.app_download_button)
        mButtonsContainer = contentView?.findViewById(R.id.video_btns_container)

        img_1 = contentView?.findViewById(R.id.img_1)
        img_2 = contentView?.findViewById(R.id.img_2)
        img_3 = contentView?.findViewById(R.id.img_3)
        native_3img_title = contentView?.findViewById(R.id.native_3img_title)
        native_3img_desc = contentView?.findViewById(R.id.native_3img_desc)
        mRoot = contentView?.findViewById(com.tb.mob.R.id.root)
        // AQuery is rooted at mRoot and used to set or clear the logo, poster, titles and
        // descriptions by view or id.
        mAQuery = AQuery(mRoot)
        // Only the everyday and collect types show a native ad; for types 3 to 5 mAdManager stays
        // null.
        if (dialogType == 1 || dialogType == 2) {
            initNativeAd()
        }
    }

    private fun initNativeAd() {
        val s2sBiddingToken: String? = mS2sBiddingToken
        LogUtil.d(TAG+"onCreate: token = $s2sBiddingToken")
        // A null or empty mS2sBiddingToken uses the constructor without a token; otherwise the
        // token is passed to the SDK.
        mAdManager = if (!TextUtils.isEmpty(s2sBiddingToken)) {
            NativeUnifiedAD(mContext, "YOUR_GDT_POS_ID", this, s2sBiddingToken)
        } else {
            NativeUnifiedAD(mContext, "YOUR_GDT_POS_ID", this)
        }
        mAdManager?.setVastClassName("com.qq.e.union.demo.adapter.vast.unified.ImaNativeDataAdapter")
        // Runs with mAdData still null, so the container is sized from the screen alone until
        // showAd sizes it again.
        layoutWithOrientation()
    }

    /**
     * Clears whatever the previous ad filled in: the three-image views for pattern 3, the logo,
     * poster and text views for patterns 1, 2 and 4. It also hides the video buttons and the app
     * status button.
     */
    private fun resetAdViews() {
        if (mAdData == null) {
            return
        }
        if (mAdData!!.adPatternType == 3) {
            mAQuery?.id(img_1)?.clear()
            mAQuery?.id(img_2)?.clear()
            mAQuery?.id(img_3)?.clear()
            mAQuery?.id(native_3img_title)?.clear()
            mAQuery?.id(native_3img_desc)?.clear()
        } else if (mAdData!!.adPatternType == 1 || mAdData!!.adPatternType == 2 || mAdData!!.adPatternType == 4) {
            mAQuery?.id(img_logo)?.clear()
            mAQuery?.id(img_poster)?.clear()
            mAQuery?.id(text_title)?.clear()
            mAQuery?.id(text_desc)?.clear()
        }
        mButtonsContainer?.visibility = View.GONE
        mAppStatusButton?.visibility = View.GONE
    }

    /**
     * Only the first ad after initData is shown, because mIsLoadAndShow is cleared right after
     * showAd.
     */
    private fun initAd(ad: NativeUnifiedADData) {
        if (mIsLoadAndShow) {
            showAd(ad)
            mIsLoadAndShow = false
        }
    }

    /**
     * Fills the text and images, registers the views the SDK should treat as clicks, and binds the
     * container. It then sets up either image binding or video playback, depending on the pattern
     * type, and resizes the container.
     */
    private fun showAd(ad: NativeUnifiedADData) {

        renderAdUi(ad)

        // 可点击的view
        val clickableViews: MutableList<View> = ArrayList()
        val customViews: MutableList<View> = ArrayList()
        if (mBindToCustomView) {
            mDownloadButton?.let { customViews.add(it) }
        } else {
            mDownloadButton?.let { clickableViews.add(it) }
        }
        val imageViews: MutableList<ImageView> = java.util.ArrayList()
        // For pattern types 1 and 4 the poster is both clickable and handed to the SDK as the
        // image target.
        if (ad.getAdPatternType() == 1 || ad.getAdPatternType() == 4) {
            mImagePoster?.let { clickableViews.add(it) }
            mImagePoster?.let { imageViews.add(it) }

        }
        mContainer?.visibility = View.VISIBLE
        // Clickable and custom views must be filled before this call, since the SDK receives the
        // lists here.
        ad.bindAdToView(mContext, mContainer, null, clickableViews, customViews)

        // A non-empty imageViews means pattern 1 or 4, so the SDK fills the poster itself; only
        // pattern 2 reaches the video branch.
        if (imageViews.isNotEmpty()) {
            ad.bindImageViews(imageViews, 0)
        } else if (ad.getAdPatternType() == 2) {
            mHandler.sendEmptyMessage(MSG_VIDEO_START)
            bindMediaView(ad)
            mButtonsContainer?.visibility = View.VISIBLE
            // One listener serves all three buttons and tells them apart by identity with the
            // cached button fields.
            val onClickListener = View.OnClickListener { view ->
                if (view === mPlayButton) {
                    ad.startVideo()
                } else if (view === mPauseButton) {
                    ad.pauseVideo()
                } else if (view === mStopButton) {
                    ad.stopVideo()
                }
            }
            mPlayButton?.setOnClickListener(onClickListener)
            mPauseButton?.setOnClickListener(onClickListener)
            mStopButton?.setOnClickListener(onClickListener)

            // 设置自动播放过程中，广告默认静音
            mMuteButton?.isChecked = mPlayMute
            // The checkbox state is forwarded straight to the ad, so checked means muted.
            mMuteButton?.setOnCheckedChangeListener { buttonView, isChecked ->
                ad.setVideoMute(isChecked)
            }
        } else if (ad.getAdPatternType() == 1 || ad.getAdPatternType() == 4) {
            mImagePoster?.let { clickableViews.add(it) }
        }
        ad.setNativeAdEventListener(object : NativeADEventListener {
            override fun onADExposed() {
                Log.d(TAG, "onADExposed: ")
            }

            override fun onADClicked() {
                Log.d(TAG, "onADClicked: ")
            }

            override fun onADError(error: AdError) {
                Log.d(TAG, "onADError error code :" + error.errorCode + "  error msg: " + error.errorMsg)

            }

            override fun onADStatusChanged() {
                Log.d(TAG, "onADStatusChanged: ")
            }
        })
        // 4: 下载中，32: 已暂停
        mAppStatusButton?.setOnClickListener {
            if (ad.appStatus == 4) {
                ad.pauseAppDownload()
            } else if (ad.appStatus == 32) {
                ad.resumeAppDownload()
            }
        }
        // Complaint feedback is only logged.
        ad.setNegativeFeedbackListener { LogUtil.d(TAG+"onComplainSuccess ") }
        layoutWithOrientation()
    }

    /**
     * Heights start from the screen's short and long sides minus 20 dp. On a 1080 by 2400 screen
     * where dpToPx returns 60, they are 1020 and 2340. A 1280 by 720 picture gives height = 2340 *
     * 720 / 1280 = 1316 and width = 1020 * 720 / 1280 = 573, using integer division. The container
     * then becomes 1316 tall in landscape or 573 in portrait.
     */
    private fun layoutWithOrientation() {
        val defaultLandscapeHeight =
            min(Resources.getSystem().displayMetrics.widthPixels, Resources.getSystem().displayMetrics.heightPixels) - PxUtils.dpToPx(mContext, 20)
        val defaultPortraitHeight =
            max(Resources.getSystem().displayMetrics.widthPixels, Resources.getSystem().displayMetrics.heightPixels) - PxUtils.dpToPx(mContext, 20)
        var height = defaultLandscapeHeight
        var width = defaultPortraitHeight

        // 根据图片宽高设置自定义广告区域大小
        if (mAdData != null) {
            val pictureWidth = mAdData!!.getPictureWidth()
            val pictureHeight = mAdData!!.getPictureHeight()
            // A zero picture side would divide by zero, so the screen-based defaults are kept
            // instead.
            if (pictureHeight != 0 && pictureWidth != 0) {
                height = defaultPortraitHeight * pictureHeight / pictureWidth
                width = defaultLandscapeHeight * pictureHeight / pictureWidth
            }
        }
        val f_width = width
        val f_height = height
        // Without the custom container there is nothing to resize.
        if (mCustomContainer == null) {
            return
        }
        // Posting delays the change until the container is attached and has layout params. The
        // orientation is read when the post runs, not when this method is called.
        mCustomContainer?.post {
            val orientation: Int = UIUtils.getResources().configuration.orientation
            val layoutParams: ViewGroup.LayoutParams? = mCustomContainer?.layoutParams
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏
                layoutParams!!.height = f_height
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 竖屏
                layoutParams!!.height = f_width
            }
            mCustomContainer?.layoutParams = layoutParams
        }
    }

    /**
     * Pattern types 1 and 2 get the logo, title and description, pattern 3 gets the three-image
     * title and description, and pattern 4 clears the poster and fills text by id. Any other type
     * leaves the views untouched.
     */
    private fun renderAdUi(ad: NativeUnifiedADData) {
        if (ad.getAdPatternType() == 1 || ad.getAdPatternType() == 2) {
            mImagePoster?.visibility = View.VISIBLE
            mAQuery?.id(img_logo)?.image(ad.getIconUrl(), false, true)
            mAQuery?.id(text_title)?.text(ad.getTitle())
            mAQuery?.id(text_desc)?.text(ad.getDesc())
        } else if (ad.getAdPatternType() == 3) {
            mAQuery?.id(native_3img_title)?.text(ad.getTitle())
            mAQuery?.id(native_3img_desc)?.text(ad.getDesc())
        }else if (ad.getAdPatternType() == 4) {
            mAQuery?.id(R.id.img_poster)?.clear()
            mAQuery?.id(R.id.text_title)?.text(ad.getTitle())
            mAQuery?.id(R.id.text_desc)?.text(ad.getDesc())
        }
    }

    /**
     * 绑定视频广告的播放视图
     *
     * @param ad 广告数据
     */
    private fun bindMediaView(ad: NativeUnifiedADData) {
        // A new empty Intent always reaches the builder in getVideoOption, so every option takes
        // its default there.
        val videoOption: VideoOption? = getVideoOption(Intent())
        ad.bindMediaView(mMediaView, videoOption, object : NativeADMediaListener {
            override fun onVideoInit() {
                Log.d(TAG, "onVideoInit: ")
            }

            override fun onVideoLoading() {
                // The container is made visible again once the video starts loading.
                mContainer!!.visibility = View.VISIBLE
                Log.d(TAG, "onVideoLoading: ")
            }

            override fun onVideoReady() {
                Log.d(TAG, "onVideoReady")
            }

            override fun onVideoLoaded(videoDuration: Int) {
                Log.d(TAG, "onVideoLoaded: ")
            }

            override fun onVideoStart() {
                Log.d(TAG, "onVideoStart:" + ad.videoCurrentPosition)
            }

            override fun onVideoPause() {
                Log.d(TAG, "onVideoPause: ")
            }

            override fun onVideoResume() {
                Log.d(TAG, "onVideoResume: ")
            }

            override fun onVideoCompleted() {
                Log.d(TAG, "onVideoCompleted: ")
            }

            override fun onVideoError(error: AdError) {
                Log.d(TAG, "onVideoError: ")
            }

            override fun onVideoStop() {
                Log.d(TAG, "onVideoStop")
            }

            override fun onVideoClicked() {
                Log.d(TAG, "onVideoClicked")
            }
        })
    }

    /**
     * Maps intent extras to video options. With no extras, as in bindMediaView, the result is
     * autoplay policy 1, autoplay muted, detail page unmuted, cover image and progress bar on,
     * detail page enabled and user control off.
     */
    private fun getVideoOption(intent: Intent?): VideoOption? {
        if (intent == null) {
            return null
        }
        if (intent.getBooleanExtra("none_option", false)) {
            return null
        }
        val builder: VideoOption.Builder = VideoOption.Builder()
        builder.setAutoPlayPolicy(intent.getIntExtra("network", 1))
        builder.setAutoPlayMuted(intent.getBooleanExtra("mute", true))
        builder.setDetailPageMuted(intent.getBooleanExtra("detail_page_muted", false))
        builder.setNeedCoverImage(intent.getBooleanExtra("need_cover", true))
        builder.setNeedProgressBar(intent.getBooleanExtra("need_progress", true))
        builder.setEnableDetailPage(intent.getBooleanExtra("enable_detail_page", true))
        builder.setEnableUserControl(intent.getBooleanExtra("enable_user_control", false))
        return builder.build()
    }

    /**
     * Only the in-flight flag is cleared, so a later loadAd may retry; mLoadSuccess and mAdData
     * keep their earlier values.
     */
    override fun onNoAD(error: AdError?) {
        LogUtil.d(TAG+ "onNoAd error code: " + error?.errorCode+ ", error msg: " + error?.errorMsg)
        mLoadingAd = false
    }

    /**
     * Marks success and clears the in-flight flag even when the list is null or empty; in that
     * case nothing is posted and no ad is shown.
     */
    override fun onADLoaded(ads: MutableList<NativeUnifiedADData>?) {
        LogUtil.d(TAG+"onADLoaded")
        mLoadSuccess = true
        mLoadingAd = false
        if (ads != null && ads.size > 0) {
            val message: Message = Message.obtain()
            message.what = MSG_INIT_AD
            // Only the first ad is used; it is reported for bidding before it is handed to the
            // handler.
            mAdData = ads[0]
            reportBiddingResult(mAdData)
            // When DownloadConfirmHelper.USE_CUSTOM_DIALOG is set, downloads from this ad are
            // confirmed through DownloadConfirmHelper's listener.
            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                mAdData?.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER)
            }
            val appMiitInfo: NativeUnifiedADAppMiitInfo? = mAdData?.appMiitInfo
            var msg: String
            if (appMiitInfo != null) {
                msg = ("miit info appName ='" + appMiitInfo.appName + '\'' + ", authorName='" + appMiitInfo.authorName + '\''
                        + ", packageSizeBytes=" + appMiitInfo.packageSizeBytes + ", permissionsUrl='" + appMiitInfo.permissionsUrl + '\''
                        + ", privacyAgreement='" + appMiitInfo.privacyAgreement + '\'' + ", versionName='" + appMiitInfo.versionName + '\''
                        + ", descriptionUrl='" + appMiitInfo.descriptionUrl + '\'' + '}')
            } else {
                msg = "miit info is null"
            }
            LogUtil.d(TAG+msg)
            message.obj = mAdData
            // Rendering continues in mHandler, which calls initAd.
            mHandler.sendMessage(message)
        }
    }

    /**
     * Reports the client-side bidding win or loss first. When DemoUtil.isNeedSetBidECPM is true, a
     * fixed bid eCPM of 300 is then set on the ad.
     */
    private fun reportBiddingResult(adData: NativeUnifiedADData?) {
        DemoBiddingC2SUtils.reportBiddingWinLoss(adData) // 上报竞价结果 Client Bidding

        if (DemoUtil.isNeedSetBidECPM() && adData != null) {
            adData.setBidECPM(300)
        }
    }

    private fun goActivityAdd() {
    }


    companion object {
        /**
         * Stores the type in the arguments Bundle, where initView reads it with a default of 1.
         */
        @JvmStatic
        fun newInstance(type: Int): CollectRewardVideoDialog {
            val args = Bundle().apply {
                putInt("type", type)
            }
            return CollectRewardVideoDialog().apply {
                arguments = args
            }
        }
    }

    /**
     * The layout must contain every view id looked up in initRewardView, initNativeView and
     * initListener.
     */
    override fun getLayoutId(): Int = R.layout.dialog_collect_reward_video
}
