/*
 * Hosts a short-drama feed from the DPSdk draw widget, shows the current drama's title with a
 * button that opens its full episodes, and checks for an app update. Setup depends on the SDK
 * being started: onViewCreated either calls init() at once or starts the SDK and lets the bus
 * listener call init() on a successful DPStartEvent. init() embeds the widget once per view and
 * wires the click handlers. The draw listener stores the playing item in curPlay and the ad
 * listener stores the paused ad position in curDuration; skipToDetails reads both when it requests
 * a drama and launches CsjPlayletDetailActivity. Lifecycle and visibility changes are passed on to
 * the embedded widget fragment.
 */
package com.alralin.business.drama

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPDramaDetailConfig
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPAdListener
import com.bytedance.sdk.dp.IDPDramaListener
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidget
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.belretix.ylde.R
import com.alralin.app.InitApplication
import com.alralin.app.MyApplication
import com.alralin.business.media.MediaServiceImpl
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.event.DPStartEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.contants.H5Contants
import com.alralin.helper.AppHelper
import com.alralin.model.bean.respon.VersionInfo
import com.alralin.model.bean.respon.VersionResponInfo
import com.alralin.mvvm.dialog.AppShareDialog
import com.alralin.mvvm.dialog.DownloadDialog
import com.alralin.mvvm.model.response.AppShareInfo
import com.alralin.mvvm.ui.playlet.CsjPlayletDetailActivity
import com.alralin.network.HttpHelper
import com.alralin.utils.StringUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class DramaFreeFragment : androidx.fragment.app.Fragment() {

    /**
     * Guards init() so it runs at most once per view; it is set at the end of init() and cleared
     * in onDestroyView.
     */
    private var isInited = false
    companion object {
        private const val TAG = "DramaTabFragment"
        /**
         * Passed as freeSet to the feed's drama detail config; skipToDetails also uses it only as
         * an initial value that it then replaces.
         */
        private const val FREE_SET = -1// 设置短剧第几集免费
        private const val LOCK_SET = -1// 设置短剧第几集后加锁
    }

    /**
     * Data of the item last reported by the draw widget's onDPVideoPlay; the go-to-full-drama
     * button reads its "drama_id" and "index" entries, and stays inactive while it is null or
     * empty.
     */
    private var curPlay: Map<String,Any>? = null

    /**
     * Bus callback that reacts only to DPStartEvent. The view != null check keeps init(), which
     * calls requireView(), from running after the view is gone.
     */
    private val listener: (BusEvent) -> Unit = {
        if (it is DPStartEvent) {
            LogUtil.e("请求--initDP--onSuccess=="+it.isSuccess)
            if(it.isSuccess && view != null){
                init()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflates with no parent and without attaching; the fragment manager attaches the
        // returned view itself.
        return LayoutInflater.from(context).inflate(R.layout.drama_home_frag_wrapper, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        LogUtil.e("请求--initDP--"+DPSdk.isStartSuccess())
        // The listener is registered before the start check, so a DPStartEvent sent after
        // InitApplication.initDP() still reaches this fragment.
        Bus.getInstance().addListener(listener)
        if(DPSdk.isStartSuccess()){
            init()
        }else{
            InitApplication.initDP()
        }

        // The version check runs on every view creation, independent of whether the SDK has
        // started.
        funGetVersionInfo()


        // The invite image is loaded as an animated GIF only while the fragment is attached to an
        // activity, because Glide.with needs it.
        activity?.let {
            Glide.with(it)
                .asGif()
                .load(R.drawable.yaoqing)
                .into(requireView().findViewById<ImageView>(R.id.ivYaoQing))
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removed here rather than in onDestroyView, so the listener outlives the view; that is
        // why it checks view before acting.
        Bus.getInstance().removeListener(listener)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the flag lets the next view of this fragment build its own widget and click
        // handlers, since the old ones belonged to the destroyed view.
        isInited = false
    }

    private fun init(){
        // init() can be reached twice, once here from onViewCreated when DPSdk already started and
        // once from the bus listener on a successful DPStartEvent. This flag makes the second call
        // a no-op, so the widget and the click listeners are set up only once per view.
        if(isInited){
            return
        }

        initDrawWidget()

        // Opens the episode that is playing now. A logged-out user gets a LoginEvent(false) on the
        // bus instead, and nothing happens until some item has played and filled curPlay.
        requireView().findViewById<LinearLayout>(R.id.ll_go_quanju)?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            android.util.Log.d(TAG, "当前播放的是：$curPlay")
            if (curPlay == null || curPlay?.isEmpty() == true) return@setOnClickListener
            skipToDetails(
                curPlay?.get("drama_id").toString().toLong(),
                curPlay?.get("index").toString().toInt()
            )
        }

        requireView().findViewById<ImageView>(R.id.ivYaoQing)?.setOnClickListener {
            Log.e("----data---0", H5Contants.URL_INVITE_FRIENDS)
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            // Shows the share dialog with a default AppShareInfo, synchronously, under an empty
            // tag.
            AppShareDialog.newInstance(AppShareInfo()).showNow(childFragmentManager,"")
        }

        isInited = true
    }


    /**
     * Playback position of the last paused ad, written by drawAdListener.onDPAdPlayPause;
     * skipToDetails sends it as drama_current_duration.
     */
    private var curDuration: Long = 0
    // 用于监听页面数据回调
    private var dramaListener: IDPDramaListener = object : IDPDramaListener() {
        override fun onDPSeekTo(currentIndex: Int, position: Long) {
            super.onDPSeekTo(currentIndex, position)
            android.util.Log.d(TAG, "onDPSeekTo:")
        }

        override fun onDPPageChange(position: Int, extraInfo: Map<String?, Any?>?) {
            super.onDPPageChange(position, extraInfo)
            android.util.Log.d(TAG, "onDPPageChange:" + extraInfo?.toString())
        }

        override fun onDPVideoPlay(extraInfo: Map<String?, Any?>?) {
            super.onDPVideoPlay(extraInfo)
            android.util.Log.d(TAG, "onDPVideoPlay:" + extraInfo?.toString())
        }

        override fun onDPVideoPause(extraInfo: Map<String?, Any?>?) {
            super.onDPVideoPause(extraInfo)
            android.util.Log.d(TAG, "onDPVideoPause:" + extraInfo?.toString())
        }

        override fun onDPVideoContinue(extraInfo: Map<String?, Any?>?) {
            super.onDPVideoContinue(extraInfo)
            android.util.Log.d(TAG, "onDPVideoContinue:" + extraInfo?.toString())
        }

        override fun onDPVideoCompletion(extraInfo: Map<String?, Any?>?) {
            super.onDPVideoCompletion(extraInfo)
            android.util.Log.d(TAG, "onDPVideoCompletion:" + extraInfo?.toString())
        }

        override fun onDPVideoOver(extraInfo: Map<String?, Any?>?) {
            super.onDPVideoOver(extraInfo)
            android.util.Log.d(TAG, "onDPVideoOver:" + extraInfo?.toString())
        }

        override fun onDPClose() {
            super.onDPClose()
            android.util.Log.d(TAG, "onDPClose")
        }

        override fun onDPRequestStart(extraInfo: Map<String?, Any?>?) {
            super.onDPRequestStart(extraInfo)
            android.util.Log.d(TAG, "onDPRequestStart:" + extraInfo?.toString())
        }

        override fun onDPRequestFail(e: Int, msg: String?, extraInfo: Map<String?, Any?>?) {
            super.onDPRequestFail(e, msg, extraInfo)
            android.util.Log.d(TAG, "onDPRequestFail:" + extraInfo?.toString())
        }

        override fun onDPRequestSuccess(data: MutableList<Map<String?, Any?>?>?) {
            super.onDPRequestSuccess(data)
            if (data != null) {
                for (map in data) {
                    android.util.Log.d(TAG, "by devuser. tab onDPRequestSuccess:$map")
                }
            }
        }

        override fun onDramaSwitch(params: MutableMap<String?, Any?>?) {
            super.onDramaSwitch(params)
            android.util.Log.d(TAG, "onDramaSwitch:" + params?.toString())
        }
    }

    /**
     * Receives feed events from the draw widget. Only play and completion change the UI; the other
     * callbacks just log.
     */
    private val drawListener = object : IDPDrawListener() {
        override fun onDPRefreshFinish() {
            android.util.Log.d(TAG, "onDPRefreshFinish")
        }

        override fun onDPPageChange(position: Int) {
            android.util.Log.d(TAG, "onDPPageChange: $position")
        }

        // Shows the title bar and the go-to-full-drama button for the new item and remembers its
        // data for that button.
        override fun onDPVideoPlay(data: Map<String, Any>) {
            android.util.Log.d(TAG, "onDPVideoPlay: $data")
            curPlay = data
            requireView().findViewById<TextView>(R.id.tv_juming).text = data["title"].toString()
            requireView().findViewById<LinearLayout>(R.id.ll_juming).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_go_quanju).visibility = View.VISIBLE
        }

        // Hides the title bar and the button when an item finishes. curPlay keeps the finished
        // item until the next onDPVideoPlay replaces it.
        override fun onDPVideoCompletion(data: Map<String, Any>) {
            android.util.Log.d(TAG, "onDPVideoCompletion: $data")
            requireView().findViewById<LinearLayout>(R.id.ll_juming).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_go_quanju).visibility = View.GONE
        }

        override fun onDPVideoOver(data: Map<String, Any>) {
            android.util.Log.d(TAG, "onDPVideoOver: $data")
        }

        override fun onDPClose() {
            android.util.Log.d(TAG, "onDPClose")
        }

        override fun onDPRequestStart(data: Map<String, Any>?) {
            android.util.Log.d(TAG, "请求onDPRequestStart: $data")
        }

        override fun onDPRequestSuccess(data: List<Map<String, Any>>) {
            android.util.Log.d(TAG, "onDPRequestSuccess: $data")
        }

        override fun onDPRequestFail(code: Int, msg: String, data: Map<String, Any>?) {
            android.util.Log.d(TAG, "onDPRequestFail: code = $code, msg = $msg, map = $data")
        }

        override fun onDPClickAuthorName(data: Map<String, Any>) {
            android.util.Log.d(TAG, "onDPClickAuthorName: $data")
        }

        override fun onDPClickAvatar(data: Map<String, Any>) {
            android.util.Log.d(TAG, "onDPClickAvatar: $data")
        }

        override fun onDPClickComment(data: Map<String, Any>) {
            android.util.Log.d(TAG, "onDPClickComment: $data")
        }

        override fun onDPClickLike(isLike: Boolean, data: Map<String, Any>) {
            android.util.Log.d(TAG, "onDPClickLike: isLike = $isLike, map = $data")
        }

        override fun onDPVideoPause(data: Map<String, Any>) {
            android.util.Log.d(TAG, "onDPVideoPause: $data")
        }

        override fun onDPVideoContinue(data: Map<String, Any>) {
            android.util.Log.d(TAG, "onDPVideoContinue: $data")
        }

        override fun onDPClickShare(data: Map<String?, Any?>?) {
            android.util.Log.d(TAG, "onDPClickShare $data")
        }
    }

    /**
     * Widget created in initDrawWidget. It stays null until the SDK reports it is ready, so the
     * lifecycle forwarders use safe calls.
     */
    private var dpWidget: IDPWidget? = null

    /**
     * Builds the feed widget and puts its fragment into fl_container. If MediaServiceImpl does not
     * yet report the SDK as ready, it retries through the view every 100 ms. Once the view is
     * gone, view?. skips the post and the retries stop.
     */
    private fun initDrawWidget() {
        if (!MediaServiceImpl.instance.isDPInited()) {
            view?.postDelayed({ initDrawWidget()},100)
            return
        }
        // Detail configuration for dramas opened from inside the feed, using FREE_SET and LOCK_SET
        // and the drama data and ad listeners.
        val dramaDetailConfig = DPDramaDetailConfig.obtain("common")
            .freeSet(FREE_SET)
            .lockSet(LOCK_SET)
            .hideMore(false)
            .hideLeftTopTips(false, null)
            .listener(dramaListener)
            .adListener(dramaAdListener)

        // Feed parameters: close button, channel name, drama info, follow and drama-entry controls
        // are hidden, and events go to drawListener and drawAdListener.
        val drawParams = DPWidgetDrawParams.obtain()
            .adOffset(0)
            .drawContentType(4)
            .drawChannelType(1)
            .hideClose(true, null)
            .hideChannelName(true)//隐藏推荐，热播
            .hideDramaInfo(true)//隐藏短剧信息，数量，演员
            .hideFollow(true)//隐藏关注按钮
            .hideDramaEnter(true)//隐藏追短剧
            .dramaDetailConfig(dramaDetailConfig)
            .listener(drawListener)
            .adListener(drawAdListener)

        dpWidget = DPSdk.factory().createDraw(drawParams)


        // 在加载到画面前同步当前的可见状态
        dpWidget?.fragment?.userVisibleHint = userVisibleHint

        dpWidget?.let {
            // A delayed retry can run after the fragment has been removed, and
            // childFragmentManager must not be used then, so the widget is created but not
            // attached.
            if (!isAdded) return
            childFragmentManager
                .beginTransaction()
                .replace(com.dalvoza.video.R.id.fl_container, it.fragment)
                .commitNowAllowingStateLoss()
        }

        // Consumes a pending drama id kept by UserInfoUtil. Any positive id opens episode 1 of
        // that drama, and the stored value is reset to 0 so the jump happens only once. For
        // example, a stored id of 42 opens drama 42 at index 1, and 0 afterwards skips this block.
        var did = UserInfoUtil.getOpenInstallDid()
        if (did>0){
            skipToDetails(did,1)
            UserInfoUtil.setOpenInstallDid(0)
        }

    }

    // 用于监听短剧广告回调
    private val drawAdListener: IDPAdListener = object : IDPAdListener() {
        override fun onDPAdRequest(extraInfo: Map<String, Any>) {
            android.util.Log.d(TAG, "onDPAdRequest map =  $extraInfo")
        }

        override fun onDPAdRequestSuccess(extraInfo: Map<String, Any>) {
            android.util.Log.d(TAG, "onDPAdRequestSuccess map = $extraInfo")
        }

        override fun onDPAdRequestFail(e: Int, msg: String?, extraInfo: Map<String, Any>) {
            android.util.Log.d(TAG, "onDPAdRequestFail map = $extraInfo")
        }

        override fun onDPAdFillFail(extraInfo: Map<String, Any>) {
            android.util.Log.d(TAG, "onDPAdFillFail map = $extraInfo")
        }

        override fun onDPAdShow(extraInfo: Map<String, Any>) {
            android.util.Log.d(TAG, "onDPAdShow map = $extraInfo")
        }

        override fun onDPAdPlayStart(extraInfo: Map<String, Any>) {
            android.util.Log.d(TAG, "onDPAdPlayStart: map = $extraInfo")
        }

        override fun onDPAdPlayPause(extraInfo: Map<String, Any>) {
            android.util.Log.d(TAG, "onDPAdPlayPause map = $extraInfo")
            // The value is turned into text and parsed as a Long, so an ad paused at 15000 stores
            // 15000 for the next skipToDetails call.
            curDuration = extraInfo["current-duration"].toString().toLong()
        }

        override fun onDPAdPlayContinue(extraInfo: Map<String, Any>) {
            android.util.Log.d(TAG, "onDPAdPlayContinue map = $extraInfo")
        }

        override fun onDPAdPlayComplete(extraInfo: Map<String, Any>) {
            android.util.Log.d(TAG, "onDPAdPlayComplete map = $extraInfo")
        }

        override fun onDPAdClicked(extraInfo: Map<String, Any>) {
            android.util.Log.d(TAG, "onDPAdClicked map = $extraInfo")
        }
    }
    /**
     * Ad listener attached to the drama detail config. It also handles reward-verify and
     * skipped-video callbacks, and only logs.
     */
    private val dramaAdListener: IDPAdListener = object : IDPAdListener() {
        override fun onDPAdRequest(extraInfo: Map<String, Any>) {
            android.util.Log.d(TAG, "onDPAdRequest map =  $extraInfo")
        }

        override fun onDPAdRequestSuccess(extraInfo: Map<String, Any>) {
            android.util.Log.d(TAG, "onDPAdRequestSuccess map = $extraInfo")
        }

        override fun onDPAdRequestFail(e: Int, msg: String?, extraInfo: Map<String, Any>) {
            android.util.Log.d(TAG, "onDPAdRequestFail map = $extraInfo")
        }

        override fun onDPAdFillFail(extraInfo: Map<String, Any>) {
            android.util.Log.d(TAG, "onDPAdFillFail map = $extraInfo")
        }

        override fun onDPAdShow(extraInfo: Map<String, Any>) {
            android.util.Log.d(TAG, "onDPAdShow map = $extraInfo")
        }

        override fun onDPAdPlayStart(extraInfo: Map<String, Any>) {
            android.util.Log.d(TAG, "onDPAdPlayStart: map = $extraInfo")
        }

        override fun onDPAdPlayPause(extraInfo: Map<String, Any>) {
            android.util.Log.d(TAG, "onDPAdPlayPause map = $extraInfo")
        }

        override fun onDPAdPlayContinue(extraInfo: Map<String, Any>) {
            android.util.Log.d(TAG, "onDPAdPlayContinue map = $extraInfo")
        }

        override fun onDPAdPlayComplete(extraInfo: Map<String, Any>) {
            android.util.Log.d(TAG, "onDPAdPlayComplete map = $extraInfo")
        }

        override fun onDPAdClicked(extraInfo: Map<String, Any>) {
            android.util.Log.d(TAG, "onDPAdClicked map = $extraInfo")
        }

        override fun onRewardVerify(params: MutableMap<String?, Any?>?) {
            android.util.Log.d(TAG, "onRewardVerify map = $params")
        }

        override fun onSkippedVideo(params: MutableMap<String?, Any?>?) {
            android.util.Log.d(TAG, "onSkippedVideo map = $params")
        }
    }

    /**
     * Opens one drama in CsjPlayletDetailActivity at the given episode. It asks DPSdk for the
     * drama by id, and when the SDK has not started it only shows a toast.
     */
    private fun skipToDetails(did: Long, index: Int) {
        if (DPSdk.isStartSuccess()) {
            val dramaIds: MutableList<Long> = ArrayList()
            var freeSet = LOCK_SET
            var lockSet = FREE_SET
            val dramaIndex = index
            var unlockIndex = 1
            var duration = 0
            // Fills the values sent to the detail screen. The literals parse to fixed numbers, so
            // unlockIndex ends as 10, freeSet as 3 and lockSet as 1. duration is curDuration cut
            // to Int, for example 15000L gives 15000.
            try {
                dramaIds.add(did)
                unlockIndex = "10".toInt()
                duration = curDuration.toInt()
                freeSet = "3".toInt()
                lockSet = "1".toInt()
            } catch (e: java.lang.Exception) {
            }
            // The request carries a single id, so only data[0] is used. An empty or null result,
            // or a null first element, launches nothing.
            DPSdk.factory().requestDrama(dramaIds, object : IDPWidgetFactory.DramaCallback {
                override fun onSuccess(data: List<DPDrama?>?, extraInfo: Map<String, Any>?) {
                    if (!data.isNullOrEmpty()) {
                        val dpDrama: DPDrama? = data[0] // 短剧实例
                        if (dpDrama != null) {
                            android.util.Log.d(TAG, "request success, $dpDrama")
                            // The episode to open is dramaIndex, taken from the index argument.
                            dpDrama.index = dramaIndex // 指定定位哪一集
                            // The callback can arrive after the fragment is detached; a missing
                            // context ends it here without starting the activity.
                            val ctx = context ?: return
                            val intent = Intent(
                                ctx,
                                CsjPlayletDetailActivity::class.java
                            )
                            // The drama object travels through this static field instead of the
                            // intent, so it must be assigned before startActivity is called.
                            CsjPlayletDetailActivity.outerDrama = dpDrama
                            intent.putExtra("key_drama_unlock_index", unlockIndex)
                            intent.putExtra("key_drama_mode", "specific")
                            intent.putExtra("key_drama_free_set", freeSet)
                            intent.putExtra("key_drama_lock_set", lockSet)
                            intent.putExtra("drama_current_duration", duration)
                            intent.putExtra("key_drama_infinite_scroll_enabled", true)
                            intent.putExtra("key_drama_custom_report_enabled", true)
                            intent.putExtra("key_drama_hide_left_top_tips", true)
                            requireActivity().startActivity(intent)
                        }
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    android.util.Log.d(TAG, "request failed, code = $code, msg = $msg")
                }
            })
        } else {
            Toast.makeText(requireContext(), "sdk还未初始化", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResume() {
        super.onResume()
        android.util.Log.d(TAG, "by devuser. onResume")
        // The widget fragment is driven by hand from this fragment's lifecycle, so resume and
        // pause are passed on directly.
        dpWidget?.fragment?.onResume()
    }

    override fun onPause() {
        super.onPause()
        android.util.Log.d(TAG, "by devuser. onPause")
        dpWidget?.fragment?.onPause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.e("---hidden:",hidden.toString())
        // Passing on hidden-state changes lets the embedded feed react when this fragment is shown
        // or hidden, for example inside a tab host.
        dpWidget?.fragment?.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        Log.e("---isVisibleToUser:",isVisibleToUser.toString())
        // Keeps the embedded fragment's visibility hint in step with this one. Calls made before
        // the widget exists are covered by the sync in initDrawWidget.
        dpWidget?.fragment?.userVisibleHint = isVisibleToUser

    }

    /**
     * Requests version info through HttpHelper. Only a response whose code is the string "200"
     * reaches showDownloadDialog; other codes log the message and errors print their stack trace.
     */
    private fun funGetVersionInfo()
    {
        val observer: Observer<VersionResponInfo> = object : Observer<VersionResponInfo> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
            }

            override fun onComplete() {
            }

            override fun onNext(data: VersionResponInfo) {
                if ("200" == data.code) {
                    showDownloadDialog(data.data)
                } else {
                    LogUtil.d("请求版本信息--funGetVersionInfo() " + data.msg)
                }
            }
        } as Observer<VersionResponInfo>
        HttpHelper.getInstance().getVersionInfo(observer)
    }

    private fun showDownloadDialog(info: VersionInfo)
    {
        val appVersionName = AppHelper.getInstance().appVersionName
        // Versions are compared part by part as integers, using the leading digits of each part.
        // The dialog appears only when the remote version is strictly larger.
        val curVersion = appVersionName
        val remoteVersion = info.version
        LogUtil.d("请求版本信息--showDownloadDialog() curVersion:$curVersion, remoteVersion:$remoteVersion")
        if (StringUtils.compareVersion(curVersion, remoteVersion) < 0) {
            // Without a context no dialog is made, and show() is skipped through the safe call.
            val downloadDialog = context?.let { DownloadDialog(it, requireActivity(), info) }
            downloadDialog?.show()
        }
    }

}
