/*
 * Shows one playlet as a vertically paged list of episodes. On open it sends a signed login
 * request; the login observer then loads the episode list and, when a session id came back, the
 * CDN address, wallet balance and saved watch position. The detail and log observers scroll to the
 * remembered episode. Every episode change goes through autoStartVideo, which either saves
 * progress and starts the player or opens the recharge dialog. currentPosition and videoData are
 * the state the purchase callbacks read to know which episode to pay for and refresh once its
 * address returns.
 */
package com.dalvoza.video.mvvm.ui.self

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.facebook.drawee.view.SimpleDraweeView
import com.dalvoza.video.MhxqLibCore
import com.dalvoza.video.R
import com.dalvoza.video.base.fragment.BaseMvvmFragment
import com.dalvoza.video.extension.safeGet
import com.dalvoza.video.mvvm.MhxqSdkConfig
import com.dalvoza.video.mvvm.adapter.self.VideoListAdapter
import com.dalvoza.video.mvvm.common.CheckIsUnlockUtil
import com.dalvoza.video.mvvm.common.SelfVideoToolView
import com.dalvoza.video.mvvm.common.getSnapPosition
import com.dalvoza.video.mvvm.dialog.self.PlayletRechargeDialog
import com.dalvoza.video.mvvm.dialog.self.SelfPlayletXuanJiDialog
import com.dalvoza.video.mvvm.model.GetBuyPlayletUrlReq
import com.dalvoza.video.mvvm.model.HoneyBuyPlayletReq
import com.dalvoza.video.mvvm.model.PlayletDetailByIdModel
import com.dalvoza.video.mvvm.model.PlayletDetailReq
import com.dalvoza.video.mvvm.model.SaveAndGetPlayletLogReq
import com.dalvoza.video.mvvm.model.ThirdLoginBodyReq
import com.dalvoza.video.mvvm.model.VideoInfoModel
import com.dalvoza.video.mvvm.viewmodel.MhxqSdkViewModel
import com.dalvoza.video.storage.LocalCacheUtil
import com.dalvoza.video.storage.UserInfoUtil
import com.dalvoza.video.utils.LogUtil
import com.dalvoza.video.utils.Md5Util
import com.dalvoza.video.utils.ToastUtils
import com.dalvoza.video.widget.MyJzvd

class SelfPlayletDetailFragment : BaseMvvmFragment<MhxqSdkViewModel>() {
    private val TAG = "请求--PlayletDetailFragment---"

    companion object {
        var isFirstTime = true

        @JvmStatic
        fun newInstance(
            playletId: Long?,
            phone: String?,
        ): SelfPlayletDetailFragment {
            // Packs the phone and playlet id into the arguments. A null id is not stored, so a
            // toast is shown and onCreate later falls back to 0.
            val fragment = SelfPlayletDetailFragment()
            val bundle = Bundle()
            bundle.putString("phone", phone)
            playletId?.let { id ->
                bundle.putLong("playletId", id)
            } ?: run { ToastUtils.normal("短剧id为空") }
            fragment.arguments = bundle
            return fragment
        }
    }

    private var ivBack: ImageView? = null
    private var tvPlayletTitle: TextView? = null
    private var recyclerViewVideo: RecyclerView? = null
    var videoAdapter: VideoListAdapter? = null
    private var videoListData: ArrayList<VideoInfoModel>? = null
    var videoData: VideoInfoModel? = null
    /**
     * Zero-based index of the episode on screen; every request sends currentPosition + 1 as the
     * episode number, so index 0 is episode 1.
     */
    var currentPosition = 0
    private var playletId = 0L
    /**
     * Unlock count handed to the adapter and to CheckIsUnlockUtil.isUnlock together with the
     * position; it is refreshed whenever the detail reloads.
     */
    private var vipNum = 0
    private var lockImg: SimpleDraweeView? = null
    private var selfVideoToolView: SelfVideoToolView? = null
    private var playletData: PlayletDetailByIdModel? = null

    private var vipStatus = "0"

    /**
     * Wallet balance from the wallet observer, 0.0 when the result has none.
     */
    private var honeyNum = 0.0
    /**
     * Price for the honey payment, copied from the current episode's mbNumber just before
     * honeyBuyPlaylet runs.
     */
    private var tradeNumber = 0.0
    private var phone: String? = null

    //进入页面时用户是否已登录
    private var isJumpFromList = false

    /**
     * True only between onResume and onPause; autoStartVideo starts playback only while it is
     * true, so changing episodes while hidden does not start a player.
     */
    private var isOnResume = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing playletId reads as 0L.
        arguments?.let { bundle ->
            phone = bundle.getString("phone")
            playletId = bundle.getLong("playletId", 0L)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_self_playlet_detail
    }

    /**
     * Views must be looked up before the list and listeners are set up. The login state is
     * captured before goLogin so onDestroy can tell whether this screen did the login.
     */
    override fun initView(mRootView: View) {
        initLibCore()
        initDataView(mRootView)
        initRecycleView()
        initViewListener()
        //判断用户是否已经登录，在跳转过来log看之前判断是否已经登录
        isJumpFromList = UserInfoUtil.isLogin()
        getSdkCdnUrl()
        goLogin()
    }

    private fun initLibCore() {
        // Initialises the library only when it holds no application yet.
        if (null == MhxqLibCore.mApplication) {
            val config =
                MhxqSdkConfig.Builder()
                    .build()
            MhxqLibCore.defaultInit(mContext, config)
            ToastUtils.normal("初始化失败")
        }
    }

    private fun goLogin() {
        val reqBean = ThirdLoginBodyReq()
        val configInfo = LocalCacheUtil.configInfo
        reqBean.appName = configInfo.appName
        reqBean.appPackId = configInfo.appPackId
        reqBean.agentCode = configInfo.agentCode
        reqBean.identification = configInfo.identification
        reqBean.timestamp = System.currentTimeMillis()
        reqBean.platform = configInfo.platform
        reqBean.phone = phone
        // The sign is the MD5 of agentCode, timestamp and privateKey joined in that order; it
        // reads the timestamp from reqBean so the signed value matches the one sent.
        reqBean.sign = Md5Util.md5(configInfo.agentCode + reqBean.timestamp + configInfo.privateKey)
        mViewModel?.sdkLogin(reqBean)
    }

    private fun getWalletInfo() {
        mViewModel?.getWallet()
    }

    private fun getSdkCdnUrl() {
        mViewModel?.getCdnUrl()
    }

    private fun getPlayletDetailData() {
        val reqBean = PlayletDetailReq()
        reqBean.playletId = playletId
        reqBean.isShow = "1"
        reqBean.tenantId = LocalCacheUtil.configInfo.tenantId
        mViewModel?.getPlayletDetail(reqBean)
        LogUtil.e("请求短剧---sdk")
    }

    private fun getPlayletLogInfo() {
        val reqBean = SaveAndGetPlayletLogReq()
        reqBean.playletId = playletId
        reqBean.tenantId = LocalCacheUtil.configInfo.tenantId
        mViewModel?.getPlayletLog(reqBean)
    }

    private fun savePlayletLogInfo() {
        val reqBean = SaveAndGetPlayletLogReq()
        reqBean.playletId = playletId
        // progressBar is always 0, so only the episode number is remembered, not a time within it.
        reqBean.num = currentPosition + 1
        reqBean.progressBar = 0
        reqBean.tenantId = LocalCacheUtil.configInfo.tenantId
        mViewModel?.savePlayletLog(reqBean)
    }

    private fun honeyBuyPlaylet() {
        val reqBean = HoneyBuyPlayletReq()
        reqBean.playletId = playletId
        // Uses the one-based episode number and the price stored in tradeNumber by
        // showRechargeDialog.
        reqBean.playletNum = currentPosition + 1
        reqBean.type = 7
        reqBean.tradeName = "蜜宝支付"
        reqBean.tradeNumber = tradeNumber
        mViewModel?.honeyBuyPlaylet(reqBean)
    }

    /**
     * Asks for the playable address of the current episode; the getBuyPlayletUrlResult observer
     * stores it and starts playback.
     */
    private fun getBuyPlayletUrl() {
        val reqBean = GetBuyPlayletUrlReq()
        reqBean.isShow = "1"
        reqBean.playletId = playletId
        reqBean.num = currentPosition + 1
        mViewModel?.getBuyPlayletUrl(reqBean)
    }

    private fun initDataView(mRootView: View?) {
        ivBack = mRootView?.findViewById(R.id.iv_back)
        tvPlayletTitle = mRootView?.findViewById(R.id.tv_playlet_title)
        recyclerViewVideo = mRootView?.findViewById(R.id.rv_video)
        selfVideoToolView = mRootView?.findViewById(R.id.videoToolView)
        lockImg = mRootView?.findViewById<SimpleDraweeView>(R.id.video_coverImg)
    }

    private fun initRecycleView() {
        //对RecyclerView进行滑动的监听
        val pagerSnapHelper = PagerSnapHelper()
        // The snap helper makes each fling settle on a single item, and getSnapPosition reads the
        // settled item from the same helper.
        pagerSnapHelper.attachToRecyclerView(recyclerViewVideo)

        //设置列表模式和适配器
        recyclerViewVideo?.layoutManager = LinearLayoutManager(mContext)
        videoAdapter = VideoListAdapter(null)
        recyclerViewVideo?.adapter = videoAdapter

        //设置缓存的item数量
        recyclerViewVideo?.setItemViewCacheSize(5)

        recyclerViewVideo?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int,
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                val position = getSnapPosition(pagerSnapHelper, recyclerView)

                val scrollState = RecyclerView.SCROLL_STATE_IDLE
                val currentPos = position
                // Acts only once scrolling stops on a different item, so a drag that springs back
                // to the same episode does not restart it. Settling from index 2 on index 3 sets
                // currentPosition to 3 and calls autoStartVideo(3).
                if (newState == scrollState) {
                    if (currentPosition != currentPos) {
                        if (videoAdapter?.data?.size != 0) {
                            currentPosition = currentPos
                            LogUtil.e("请求视频--当前选中的位置-----：" + currentPos)
                            //判断是否可以解锁，不可以弹窗
                            val item: VideoInfoModel? = videoAdapter?.data?.let {
                                it.safeGet(currentPos)
                            }
                            autoStartVideo(currentPosition)
                        }
                    }
                }
            }
        })
    }

    private fun initViewListener() {
        ivBack?.setOnClickListener {
        }
        // The episode-picker dialog reports three kinds of clicks. Locked episodes scroll only for
        // a logged-in user; unlocked ones scroll directly; a bought episode first gets the
        // returned m3u8url copied into its list item, so the unlock check in autoStartVideo can
        // pass.
        selfVideoToolView?.onClickXuanJiListener = {
            val xuanJiDialog = SelfPlayletXuanJiDialog.newInstance(currentPosition, playletData)
            xuanJiDialog.showNow(parentFragmentManager, "")
            xuanJiDialog.onClickLockListener = { position, videoInfoModel ->
                if (UserInfoUtil.isLogin()) {
                    recycleViewScroll(position)
                } else {
                    ToastUtils.normal("请先登录")
                }
            }
            xuanJiDialog.onClickUnlockListener = { position, videoInfoModel ->
                recycleViewScroll(position)
            }
            xuanJiDialog.onClickBuyPlayletListener = { position, videoInfoModel ->
                val chosenData: VideoInfoModel? = videoAdapter?.data?.let {
                    it.safeGet(position)
                }
                chosenData?.m3u8url = videoInfoModel?.m3u8url
                videoAdapter?.data?.set(position, chosenData)
                videoAdapter?.notifyDataSetChanged()
                recycleViewScroll(position)
            }
        }
    }

    override fun initObserver() {
        mViewModel?.thirdLoginResult?.observe(this, Observer {
            // With no session id the list is still loaded so episodes show, but CDN, wallet and
            // watch-log requests are skipped.
            if (it?.sessionId.isNullOrEmpty()) {
                getPlayletDetailData()
            } else {
                UserInfoUtil.updateUser(it)
                UserInfoUtil.updateToken(it?.sessionId ?: "")

                getPlayletDetailData()

                getSdkCdnUrl()
                getWalletInfo()
                // The log reply may arrive before the detail; then the list is empty and only
                // currentPosition is stored, and the detail observer scrolls there later because
                // currentPosition > 0.
                getPlayletLogInfo()
            }
        })
        mViewModel?.getCdnUrlResult?.observe(this, Observer {
            LocalCacheUtil.cdnUrl = it
        })
        mViewModel?.getWalletInfoResult?.observe(this, Observer {
            honeyNum = it?.mbBalance ?: 0.0
        })
        mViewModel?.getPlayletDetailResult?.observe(this, Observer {
            //短剧剧集信息
            playletData = it
            vipNum = it?.vipNum ?: 0
            videoAdapter?.setUnlockNum(vipNum)
            videoAdapter?.setList(it?.officialVideos)
            videoAdapter?.notifyDataSetChanged()
            // The title first uses the episode's own num field; it is replaced below by
            // currentPosition + 1 when a later episode is restored.
            val num: Int? = it?.officialVideos?.let { videos ->
                videos.safeGet(currentPosition)
            }?.num
            tvPlayletTitle?.text = it?.playletName + "#" + num + "#"

            // Index 0 is already at the top, so only a restored later episode triggers a scroll
            // and autostart here.
            if (currentPosition > 0) {
                tvPlayletTitle?.text = it?.playletName + "#" + (currentPosition + 1) + "#"
                recycleViewScroll(currentPosition)
            }
            LogUtil.e("请求vipNum--$vipNum---自动消耗mbAuto--${it?.mbAuto}")
        })
        mViewModel?.getPlayletLogResult?.observe(this, Observer {
            //获取到历史播放集数后定位到该集播放
            currentPosition = (it?.num ?: 1) - 1
            if ((videoAdapter?.data?.size ?: 0) > 0) {
                tvPlayletTitle?.text = playletData?.playletName + "#" + (currentPosition + 1) + "#"
                recycleViewScroll(currentPosition)
            }
        })
        mViewModel?.savePlayletLogResult?.observe(this, Observer {

        })
        // After the honey payment the balance is refreshed and the episode address requested
        // again.
        mViewModel?.honeyBuyPlayletResult?.observe(this, Observer {
            getWalletInfo()
            //购买完短剧再重新获取下钥匙
            getBuyPlayletUrl()
        })
        mViewModel?.getBuyPlayletUrlResult?.observe(this, Observer {
            // Writes the new address into videoData, the episode captured before payment, and puts
            // it back at currentPosition.
            videoData?.m3u8url = it?.m3u8url
            videoAdapter?.data?.set(currentPosition, videoData)
            videoAdapter?.notifyDataSetChanged()
            honeyRechargeAutoStartVideo()
        })
    }

    override fun onResume() {
        super.onResume()
        getSdkCdnUrl()
        if (UserInfoUtil.isLogin()) {
            getWalletInfo()
        }
        isOnResume = true
        try {
            // Resumes the player that was paused in onPause; any exception is only printed.
            Jzvd.goOnPlayOnResume()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        isOnResume = false
        try {
            //在不可见时暂停视频
            Jzvd.goOnPlayOnPause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isOnResume = false
        // Releases every player before leaving.
        Jzvd.releaseAllVideos()

        //关闭页面时，进入页面时未登录的就登出
        if (!isJumpFromList) {
            UserInfoUtil.logout()
        }
    }

    /**
     * Opens the payment dialog for the current episode. A honey payment re-reads that episode and
     * pays its mbNumber; a VIP payment reloads the detail so the new vipNum reaches the adapter
     * and the unlock check.
     */
    private fun showRechargeDialog() {
        val rechargeDialog = PlayletRechargeDialog.newInstance(videoData)
        rechargeDialog.showNow(parentFragmentManager, "")
        rechargeDialog.onHoneyRechargeSuccess = {
            videoData = videoAdapter?.data?.let {
                it.safeGet(currentPosition)
            }
            tradeNumber = videoData?.mbNumber ?: 0.0
            honeyBuyPlaylet()
        }
        rechargeDialog.onVipRechargeSuccess = {
            getPlayletDetailData()
        }
    }

    fun recycleViewScroll(position: Int) {
        recyclerViewVideo?.scrollToPosition(position)
        // The title here uses the old currentPosition; autoStartVideo sets it again once
        // currentPosition equals position.
        tvPlayletTitle?.text = playletData?.playletName + "#" + (currentPosition + 1) + "#"
        autoStartVideo(position)
    }

    fun autoStartVideo(position: Int) {
        // Releases all players first so only one plays at a time, then decides by position, vipNum
        // and the episode address whether it may play. If the item view isn't laid out yet,
        // findViewByPosition gives null and the method returns after saving progress, without
        // starting playback.
        if (videoAdapter?.data?.size ?: 0 > 0) {
            videoData = videoAdapter?.data?.let {
                it.safeGet(position)
            }
            //滑动后变化视频集数
            currentPosition = position
            videoAdapter?.setCurrentPosition(position)
            tvPlayletTitle?.text = playletData?.playletName + "#" + (currentPosition + 1) + "#"
            LogUtil.e("请求视频地址---" + LocalCacheUtil.cdnUrl + videoData?.m3u8url)
            LogUtil.e("请求视频封面---" + LocalCacheUtil.cdnUrl + videoData?.numCover)
            Jzvd.releaseAllVideos()
            if (CheckIsUnlockUtil.isUnlock(position, vipNum, videoData?.m3u8url)) {
                savePlayletLogInfo()
                val viewByPosition =
                    recyclerViewVideo?.layoutManager?.findViewByPosition(position) ?: return
                val jzvdStd: MyJzvd? =
                    viewByPosition.findViewById(R.id.video_player)
                if (!videoData?.m3u8url.isNullOrEmpty() && isOnResume) {
                    jzvdStd?.startVideo()
                }
            } else {
                showRechargeDialog()
            }
        }
    }

    private fun honeyRechargeAutoStartVideo() {
        val viewByPosition =
            recyclerViewVideo?.layoutManager?.findViewByPosition(currentPosition)
        val jzvdStd: MyJzvd? = viewByPosition?.findViewById(R.id.video_player)
        if (!videoData?.m3u8url.isNullOrEmpty()) {
            jzvdStd?.startVideo()
        }
        jzvdStd?.startVideo()
    }
}
