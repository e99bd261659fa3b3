/*
 * Shows a vertical feed of short dramas from the DPSdk draw widget and opens the full drama on
 * request. `initView` subscribes to the event bus and then either calls `init` straight away (SDK
 * already started) or starts SDK setup and waits for a successful `DPStartEvent`. `init` runs
 * once, behind `isInited`: it embeds the widget's fragment in the layout and wires the "go to full
 * drama" and invite buttons. `drawListener` records the episode now playing in `curPlay`, and
 * `drawAdListener` records an ad pause position in `curDuration`. `skipToDetails` reads both of
 * these when it asks the SDK for the drama and starts `CsjPlayletDetailActivity`. A separate
 * version-check path shows `DownloadDialog` when the server reports a newer version.
 */
package com.alralin.mvvm.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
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
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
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
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.network.HttpHelper
import com.alralin.utils.StringUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 免费短剧（包含穿山甲sdk）
 */
class PlayletFreeFragment : BaseMvvmFragment<MhxqViewModel>() {
    private var param1: String? = null

    /**
     * Created in `initDrawWidget`; it stays null until then, so the lifecycle and visibility
     * forwards below do nothing before the widget exists.
     */
    private  var dpWidget: IDPWidget? = null
    /**
     * Set at the end of `init`; stops a second setup when both the direct call in `initView` and
     * the bus listener reach `init`.
     */
    private var isInited: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    companion object {
        private const val TAG = "PlayletFreeFragment"
        /**
         * Builds the fragment with an empty argument bundle; nothing is read back from it.
         */
        @JvmStatic
        fun newInstance() =
            PlayletFreeFragment().apply {
                arguments = Bundle().apply {
                }
            }

        /**
         * 免费集数
         */
        private const val FREE_SET = -1

        /**
         * 锁定集数
         */
        private const val LOCK_SET = -1
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_playlet_free
    }

    override fun initObserver() {
    }

    override fun initView(mRootView: View) {
        //初始化之前先加入事件监听
        Bus.getInstance().addListener(listener)

        // The bus listener is added first, so a start event raised by `initDP` is not missed and
        // later calls `init` through `listener`.
        if (DPSdk.isStartSuccess()) {
            init()
        }else{
            InitApplication.initDP()
        }

        // The GIF is loaded only while the fragment is attached to an activity.
        activity?.let {
            Glide.with(it).asGif()
                .load(R.drawable.yaoqing)
                .into(requireView().findViewById<ImageView>(R.id.ivYaoQing))
        }
    }
    /**
     * Reacts only to a successful start event, and only before setup has run and while the view
     * exists, because `init` relies on `requireView`.
     */
    private val listener: (BusEvent) -> Unit = {
        if (it is DPStartEvent && it.isSuccess && !isInited && view != null) {
            init()
        }
    }

    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Removes the listener added in `initView`, so the bus no longer calls into a destroyed
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(listener)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG,"by devuser. onResume")
        // Passes resume on to the embedded widget fragment; this does nothing until
        // `initDrawWidget` has created it.
        dpWidget?.fragment?.onResume()
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG,"by devuser. onPause")
        dpWidget?.fragment?.onPause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.e("---hidden:", "$hidden")

        // Keeps the widget fragment's hidden state in step with this fragment when it is shown or
        // hidden inside its host.
        dpWidget?.fragment?.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.e("---isVisibleToUser:", "$isVisibleToUser")
        // Keeps the widget fragment's visibility hint in step with this fragment's hint.
        dpWidget?.fragment?.setUserVisibleHint(isVisibleToUser)
    }

    private fun init() {
        if(isInited){
            return
        }
        initDrawWidget()
        val llGoQuanju = requireView().findViewById<LinearLayout>(R.id.ll_go_quanju)
        llGoQuanju?.setOnClickListener {
            // Users who are not logged in get a `LoginEvent(false)` on the bus, and the click goes
            // no further.
            val isLoginNavigate = MyApplication.isNotLogin()
            if (isLoginNavigate) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }

            // 跳转全剧
            Log.d(TAG,"当前播放的是：" + curPlay)
            // `curPlay` stays null until the first `onDPVideoPlay`, so a tap before any video has
            // played does nothing.
            if(curPlay.isNullOrEmpty()){
                return@setOnClickListener
            }
           // Converts both values through `toString`, so any numeric type or numeric text works: a
           // drama_id of 123 and an index of 2 open episode 2 of drama 123.
           var did = curPlay!!.get("drama_id").toString().toLong()
           var index = curPlay!!.get("index").toString().toInt()
            skipToDetails(did,index)
        }
        val ivYaoQing = requireView().findViewById<ImageView>(R.id.ivYaoQing)
        ivYaoQing?.setOnClickListener{
            Log.e("----data---0", H5Contants.URL_INVITE_FRIENDS);
            val isLoginNavigate = MyApplication.isNotLogin()
            if (isLoginNavigate) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }else{
                // Opens the share dialog with a fresh `AppShareInfo` and shows it at once on the
                // child fragment manager.
                AppShareDialog.newInstance(AppShareInfo())
                    .showNow(childFragmentManager, "")
            }

        }
        // Marked done only after the widget and both click handlers are set up.
        isInited = true
    }

    private fun initDrawWidget() {
        // While the media service reports the SDK as not ready, this re-posts itself on the root
        // view every 100 ms. If the view is already gone, nothing is posted and the retries stop.
        if (!MediaServiceImpl.instance.isDPInited()) {
            view?.postDelayed({ initDrawWidget() }, 100);
            return
        }
        // The feed turns off the close button, channel name, drama info, follow and drama entry.
        // The detail pages use the same free and lock episode settings as `skipToDetails` defaults
        // to, and each level reports to its own listener pair.
        val drawParams = DPWidgetDrawParams.obtain()
            .adOffset(0)
            .drawContentType(4)
            .drawChannelType(1)
            .hideClose(true, null)
            .hideChannelName(true)
            .hideDramaInfo(true)//底部剧目控件
            .hideFollow(true)//隐藏我的追剧
            .hideDramaEnter(true)//隐藏底部掉落
            .dramaDetailConfig(
                DPDramaDetailConfig.obtain("common")
                    .freeSet(FREE_SET)
                    .lockSet(LOCK_SET)
                    .hideMore(false)
                    .hideLeftTopTips(false, null)
                    .listener(dramaListener)
                    .adListener(dramaAdListener)
            ).listener(drawListener)
            .adListener(drawAdListener)
        dpWidget = DPSdk.factory()
            .createDraw(drawParams)
        // Hands the widget the host's current visibility hint, so it starts in the same state as
        // this fragment.
        dpWidget?.fragment?.setUserVisibleHint(userVisibleHint)

        // The container id comes from another module's resource class.
        var containerId = com.dalvoza.video.R.id.fl_container

        dpWidget?.apply {
            // `apply` is inline, so this `return` exits `initDrawWidget` itself. The fragment
            // transaction and the open-install jump below are then both skipped.
            if (!isAdded) return;
            // Commits immediately, allowing state loss, so the widget fragment is in place even
            // when state has already been saved.
            childFragmentManager.beginTransaction()
                .replace(containerId, fragment)
                .commitNowAllowingStateLoss()
        }
        // A positive stored drama id opens that drama at episode 1 a single time. The stored id is
        // then reset to 0, so a later setup does not open it again.
        val long = UserInfoUtil.getOpenInstallDid()
        if (long > 0)  {
            skipToDetails(long, 1);
            UserInfoUtil.setOpenInstallDid(0)
        }
    }


    /**
     * The map from the most recent `onDPVideoPlay`; the "go to full drama" click reads drama_id
     * and index from it.
     */
    private var curPlay: Map<String, Any>? = null
    private var dialogRunnable: Runnable? = null
    /**
     * Updated whenever a feed ad pauses, and passed to the detail screen as its current duration.
     */
    private var curDuration: Long = 0
    private val drawListener: IDPDrawListener = object : IDPDrawListener() {
        override fun onDPRefreshFinish() {
            Log.d(TAG, "onDPRefreshFinish")
        }

        override fun onDPPageChange(position: Int) {
            Log.d(TAG, "onDPPageChange: $position")
        }

        override fun onDPVideoPlay(map: Map<String, Any>) {
            Log.d(TAG, "onDPVideoPlay: $map")
            // Stores the playing item before touching the views, so a click right after this opens
            // the episode just started.
            curPlay = map
            requireView().findViewById<TextView>(R.id.tv_juming).setText(map.get("title").toString())
            requireView().findViewById<LinearLayout>(R.id.ll_juming).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_go_quanju).visibility = View.VISIBLE
        }

        override fun onDPVideoCompletion(map: Map<String, Any>) {
            Log.d(TAG, "onDPVideoCompletion: $map")
            // Hides the title bar and the "go to full drama" button when a video completes.
            // `curPlay` keeps the last map until the next play.
            requireView().findViewById<LinearLayout>(R.id.ll_juming).visibility= View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_go_quanju).visibility = View.GONE
        }

        override fun onDPVideoOver(map: Map<String, Any>) {
            Log.d(TAG, "onDPVideoOver: $map")
        }

        override fun onDPClose() {
            Log.d(TAG, "onDPClose")
        }

        override fun onDPRequestStart(map: Map<String, Any>?) {
            Log.d(TAG, "请求onDPRequestStart: $map")
        }

        override fun onDPRequestSuccess(list: List<Map<String, Any>>) {
            Log.d(TAG, "onDPRequestSuccess: $list")
        }

        override fun onDPRequestFail(code: Int, msg: String, map: Map<String, Any>?) {
            Log.d(TAG, "onDPRequestFail: code = $code, msg = $msg, map = $map")
        }

        override fun onDPClickAuthorName(map: Map<String, Any>) {
            Log.d(TAG, "onDPClickAuthorName: $map")
        }

        override fun onDPClickAvatar(map: Map<String, Any>) {
            Log.d(TAG, "onDPClickAvatar: $map")
        }

        override fun onDPClickComment(map: Map<String, Any>) {
            Log.d(TAG, "onDPClickComment: $map")
        }

        override fun onDPClickLike(isLike: Boolean, map: Map<String, Any>) {
            Log.d(TAG, "onDPClickLike: isLike = $isLike, map = $map")
        }

        override fun onDPVideoPause(map: Map<String, Any>) {
            Log.d(TAG, "onDPVideoPause: $map")
        }

        override fun onDPVideoContinue(map: Map<String, Any>) {
            Log.d(TAG, "onDPVideoContinue: $map")
        }

        override fun onDPClickShare(map: Map<String, Any>?) {
            Log.d(TAG, "onDPClickShare $map")
        }
    }

    /**
     * 广告状态监听。
     */
    private val dramaAdListener: IDPAdListener = object : IDPAdListener() {
        // Every callback here only writes to the log; none of them changes fragment state.
        override fun onDPAdRequest(map: Map<String, Any>) {
            Log.d(TAG, "onDPAdRequest map =  $map")
        }

        override fun onDPAdRequestSuccess(map: Map<String, Any>) {
            Log.d(TAG, "onDPAdRequestSuccess map = $map")
        }

        override fun onDPAdRequestFail(code: Int, msg: String, map: Map<String, Any>) {
            Log.d(TAG, "onDPAdRequestFail map = $map")
        }

        override fun onDPAdFillFail(map: Map<String, Any>) {
            Log.d(TAG, "onDPAdFillFail map = $map")
        }

        override fun onDPAdShow(map: Map<String, Any>) {
            Log.d(TAG, "onDPAdShow map = $map")
        }

        override fun onDPAdPlayStart(map: Map<String, Any>) {
            Log.d(TAG, "onDPAdPlayStart: map = $map")
        }

        override fun onDPAdPlayPause(map: Map<String, Any>) {
            Log.d(TAG, "onDPAdPlayPause map = $map")
        }

        override fun onDPAdPlayContinue(map: Map<String, Any>) {
            Log.d(TAG, "onDPAdPlayContinue map = $map")
        }

        override fun onDPAdPlayComplete(map: Map<String, Any>) {
            Log.d(TAG, "onDPAdPlayComplete map = $map")
        }

        override fun onDPAdClicked(map: Map<String, Any>) {
            Log.d(TAG, "onDPAdClicked map = $map")
        }

        override fun onRewardVerify(map: Map<String, Any>?) {
            Log.d(TAG, "onRewardVerify map = $map")
        }

        override fun onSkippedVideo(map: Map<String, Any>?) {
            Log.d(TAG, "onSkippedVideo map = $map")
        }
    }


    /**
     * 剧情监听。
     */
    private val dramaListener: IDPDramaListener = object : IDPDramaListener() {
        // Each callback calls the SDK default first and then logs; none of them changes fragment
        // state.
        override fun onDPSeekTo(playSourceType: Int, duration: Long) {
            super.onDPSeekTo(playSourceType, duration)
            Log.d(TAG, "onDPSeekTo:")
        }

        override fun onDPPageChange(position: Int, map: Map<String, Any>?) {
            super.onDPPageChange(position, map)
            Log.d(TAG, "onDPPageChange:" + map.toString())
        }

        override fun onDPVideoPlay(map: Map<String, Any>?) {
            super.onDPVideoPlay(map)
            Log.d(TAG, "onDPVideoPlay:" + map.toString())
        }

        override fun onDPVideoPause(map: Map<String, Any>?) {
            super.onDPVideoPause(map)
            Log.d(TAG, "onDPVideoPause:" + map.toString())
        }

        override fun onDPVideoContinue(map: Map<String, Any>?) {
            super.onDPVideoContinue(map)
            Log.d(TAG, "onDPVideoContinue:" + map.toString())
        }

        override fun onDPVideoCompletion(map: Map<String, Any>?) {
            super.onDPVideoCompletion(map)
            Log.d(TAG, "onDPVideoCompletion:" + map.toString())
        }

        override fun onDPVideoOver(map: Map<String, Any>?) {
            super.onDPVideoOver(map)
            Log.d(TAG, "onDPVideoOver:" + map.toString())
        }

        override fun onDPClose() {
            super.onDPClose()
            Log.d(TAG, "onDPClose")
        }

        override fun onDPRequestStart(map: Map<String, Any>?) {
            super.onDPRequestStart(map)
            Log.d(TAG, "onDPRequestStart:" + map.toString())
        }

        override fun onDPRequestFail(code: Int, msg: String, map: Map<String, Any>?) {
            super.onDPRequestFail(code, msg, map)
            Log.d(TAG, "onDPRequestFail:" + map.toString())
        }

        override fun onDPRequestSuccess(map: List<Map<String, Any>>?) {
            super.onDPRequestSuccess(map)
            // A null result is skipped, and each returned item is logged on its own line.
            if (map != null) {
                for (item in map) {
                    Log.d(TAG, "by devuser. tab onDPRequestSuccess:${item}")
                }
            }
        }

        override fun onDramaSwitch(map: Map<String, Any>?) {
            super.onDramaSwitch(map)
            Log.d(TAG, "onDramaSwitch:" + map.toString())
        }
    }


    /**
     * Asks the SDK for one drama by id and opens it in the detail activity at the given episode;
     * if the SDK has not started, a toast is shown instead.
     */
    private fun skipToDetails(did :Long,index :Int) {
        if (DPSdk.isStartSuccess()) {
            val dramaIds: MutableList<Long> = ArrayList()
            // These defaults are what the intent carries if any step in the `try` block throws.
            var dramaIndex = 1
            var unlockIndex = 1
            var currentDuration = 0
            var freeSet = FREE_SET
            var lockSet = LOCK_SET
            try {
                dramaIds.add(did)
                dramaIndex = index
                unlockIndex = "10".toInt()
                // Converting to `Int` truncates a value outside the `Int` range; a stored 4500 is
                // passed as 4500.
                currentDuration = curDuration.toInt()
                freeSet = "3".toInt()
                lockSet = "1".toInt()
            } catch (e: Exception) {
            }
            // Only one id is requested, and only the first drama returned is used.
            DPSdk.factory().requestDrama(dramaIds, object : IDPWidgetFactory.DramaCallback {
                override fun onSuccess(dramas: List<DPDrama>?, params: Map<String, Any>?) {
                    // An empty or null result opens nothing and shows no message.
                    if (dramas == null || dramas.isEmpty()) {
                        return
                    }
                    val drama = dramas.first()
                    Log.d(TAG, "request success, $drama")
                    // Sets the starting episode on the drama object before it is handed to the
                    // detail screen.
                    drama.index = dramaIndex
                    // The callback can arrive after the fragment has left its activity; in that
                    // case nothing is started.
                    val act = activity ?: return
                    val intent = Intent(act, CsjPlayletDetailActivity::class.java)
                    // The drama object goes through a static field rather than the intent, so it
                    // must be set before `startActivity`.
                    CsjPlayletDetailActivity.outerDrama = drama
                    intent.putExtra("key_drama_unlock_index", unlockIndex)
                    intent.putExtra("key_drama_mode", "specific")
                    intent.putExtra("key_drama_free_set", freeSet)
                    intent.putExtra("key_drama_lock_set", lockSet)
                    intent.putExtra("drama_current_duration", currentDuration)
                    intent.putExtra("key_drama_infinite_scroll_enabled", true)
                    intent.putExtra("key_drama_custom_report_enabled", true)
                    intent.putExtra("key_drama_hide_left_top_tips", true)
                    act.startActivity(intent)
                }

                override fun onError(code: Int, msg: String) {
                    Log.d(TAG, "request failed, code = $code, msg = $msg")
                }
            })
        } else {
            Toast.makeText(requireContext(), "sdk还未初始化", Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * Separate from `dramaAdListener`; only this one reads data back, by saving the pause
     * position.
     */
    private val drawAdListener: IDPAdListener = object : IDPAdListener() {
        override fun onDPAdRequest(map: Map<String, Any>) {
            Log.d(TAG, "onDPAdRequest map =  $map")
        }

        override fun onDPAdRequestSuccess(map: Map<String, Any>) {
            Log.d(TAG, "onDPAdRequestSuccess map = $map")
        }

        override fun onDPAdRequestFail(code: Int, msg: String, map: Map<String, Any>) {
            Log.d(TAG, "onDPAdRequestFail map = $map")
        }

        override fun onDPAdFillFail(map: Map<String, Any>) {
            Log.d(TAG, "onDPAdFillFail map = $map")
        }

        override fun onDPAdShow(map: Map<String, Any>) {
            Log.d(TAG, "onDPAdShow map = $map")
        }

        override fun onDPAdPlayStart(map: Map<String, Any>) {
            Log.d(TAG, "onDPAdPlayStart: map = $map")
        }

        override fun onDPAdPlayPause(map: Map<String, Any>) {
            Log.d(TAG, "onDPAdPlayPause map = $map")
            // Expects a numeric value under "current-duration"; `skipToDetails` later reads it as
            // the current duration.
            curDuration = map["current-duration"].toString().toLong()
        }

        override fun onDPAdPlayContinue(map: Map<String, Any>) {
            Log.d(TAG, "onDPAdPlayContinue map = $map")
        }

        override fun onDPAdPlayComplete(map: Map<String, Any>) {
            Log.d(TAG, "onDPAdPlayComplete map = $map")
        }

        override fun onDPAdClicked(map: Map<String, Any>) {
            Log.d(TAG, "onDPAdClicked map = $map")
        }
    }
    /**
     * Requests version info over HTTP. A response code of "200" goes on to `showDownloadDialog`,
     * any other code only logs its message, and a failure prints the stack trace.
     */
    private fun funGetVersionInfo() {
        val mObserver = object : Observer<VersionResponInfo> {
            override fun onError(e: Throwable) {
                e.printStackTrace()
            }

            override fun onNext(t: VersionResponInfo) {
                if ("200" == t.code) {
                    showDownloadDialog(t.data);
                } else {
                    LogUtil.d("请求版本信息--funGetVersionInfo() " + t.msg)
                }
            }

            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }
        }
        HttpHelper.getInstance().getVersionInfo(mObserver);
    }

    /**
     * 显示下载更新对话框
     */
    private fun showDownloadDialog(versionInfo: VersionInfo) {
        val currentAppVersionName: String = AppHelper.getInstance().getAppVersionName()
        // Versions are compared segment by segment as numbers. A missing segment counts as 0, and
        // any non-digit suffix within a segment is ignored.
        val curVersion: String = currentAppVersionName
        val remoteVersion: String = versionInfo.version
        LogUtil.d("请求版本信息--showDownloadDialog() curVersion:" + curVersion + ", remoteVersion:" + remoteVersion)
        // The dialog is shown only when the remote version is strictly greater, and only while the
        // fragment still has a context.
        if (StringUtils.compareVersion(curVersion, remoteVersion) < 0) {
            context?.let {
                // Builds the dialog from both the context and the activity, so `requireActivity`
                // assumes the fragment is still attached, as the `context` check above suggests.
                val downloadDialog = DownloadDialog(it,requireActivity(), versionInfo)
                downloadDialog?.show()
            }
        }

    }
}
