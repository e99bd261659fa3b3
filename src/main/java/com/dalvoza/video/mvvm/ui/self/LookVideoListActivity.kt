/*
 * Plays a short drama's episodes as a vertical list that shows one full-screen episode at a time,
 * and gates locked episodes behind recharge and purchase. initView signs in through
 * MhxqSdkViewModel, and the login observer then requests the drama detail, CDN address, wallet and
 * saved play log; each result is handled by an observer in initObserver. Scroll settling, the
 * episode picker and the saved log all pass through recycleViewScroll or autoStartVideo, which
 * keep currentPosition, videoData and the title in step. A locked episode opens the recharge
 * dialog, whose honey path buys the episode, fetches its URL and plays it.
 */
package com.dalvoza.video.mvvm.ui.self

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.facebook.drawee.view.SimpleDraweeView
import com.dalvoza.video.MhxqLibCore
import com.dalvoza.video.R
import com.dalvoza.video.base.activity.BaseMvvmActivity
import com.dalvoza.video.extension.safeGet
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
import com.dalvoza.video.utils.AppInfoUtils
import com.dalvoza.video.utils.LogUtil
import com.dalvoza.video.utils.Md5Util
import com.dalvoza.video.utils.ToastUtils
import com.dalvoza.video.widget.MyJzvd

/**
 * 视频详情页面
 */
class LookVideoListActivity : BaseMvvmActivity<MhxqSdkViewModel>() {
    /**
     * Stays 0 when the intent carries no "playletId" extra, because getLongExtra falls back to 0.
     */
    private var playletId: Long = 0
    private var phone: String? = null
    /**
     * Set from the user info result. "1" is the value compared as VIP, and a missing status falls
     * back to "0".
     */
    private var vipStatus = "0"
    /**
     * Captured in initView before goLogin runs, so it reflects the login state on entry. onDestroy
     * logs out only when this is false.
     */
    private var isJumpFromList = false

    private var ivBack: ImageView? = null
    private var tvPlayletTitle: TextView? = null
    private var recyclerViewVideo: RecyclerView? = null
    private var selfVideoToolView: SelfVideoToolView? = null
    private var videoAdapter: VideoListAdapter? = null
    /**
     * Zero-based adapter index of the focused episode. Requests send currentPosition + 1 as the
     * episode number, so index 0 is episode 1.
     */
    var currentPosition = 0
    private var playletData: PlayletDetailByIdModel? = null
    private var lockImg: SimpleDraweeView? = null
    /**
     * Taken from the detail's vipNum, or 0 when absent. It is passed to both the adapter and
     * CheckIsUnlockUtil.isUnlock.
     */
    private var vipNum: Int = 0

    //用户当前有多少钱数
    private var honeyNum = 0.0

    //交易金额
    private var tradeNumber = 0.0
    /**
     * The item at currentPosition, set by autoStartVideo and by the honey-recharge callback. The
     * bought URL is written into this same object before it is put back into the list.
     */
    private var videoData: VideoInfoModel? = null
    private var videoListData: ArrayList<VideoInfoModel>? = null

    companion object {
        /**
         * @param context   上下文对象
         * @param playletId 短剧id
         * @param phone     用户手机号
         */
        @JvmStatic
        fun start(context: Context, playletId: Long?, phone: String?) {
            // A null id shows a toast and launches nothing.
            if (playletId == null) {
                ToastUtils.normal("短剧id为空")
                return
            }
            val intent = Intent(context, LookVideoListActivity::class.java)
            intent.putExtra("playletId", playletId)
            intent.putExtra("phone", phone)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_look_video_list
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    //隐藏标题栏
    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        // Shows a toast and calls finish when MhxqLibCore.mContext is null.
        initLibCore()
        //根据刘海屏，来设置标题页
        val layoutTopView = findViewById<ConstraintLayout>(R.id.layout_top_view)
        layoutTopView?.setPadding(0, getStatusBarHeight(), 0, 0)
        setStatusBar(false)
        playletId = intent?.getLongExtra("playletId", 0) ?: 0
        phone = intent?.getStringExtra("phone")
        initViewById()
        // The adapter is attached here, before any request is sent, so the detail observer has an
        // adapter to fill. Its calls are null-safe, so with a null adapter the list data would be
        // dropped.
        initRecycleView()

        //如果当前用户登录的，代表是是从short list页面跳转过来的
        isJumpFromList = UserInfoUtil.isLogin()
        // 1.先调用cdn地址
        getSdkCdnUrl()
        //2.调用后台登录接口
        goLogin()
    }


    private fun initLibCore() {
        if (MhxqLibCore.mContext == null) {
            ToastUtils.normal("初始化失败")
            finish()
        }
    }

    /**
     * 后台登录接口，获得前国接口用的sessionId
     */
    private fun goLogin() {
        // The sign is Md5Util.md5 over agentCode, the timestamp and privateKey, concatenated in
        // that order. The timestamp in the body and the one in the sign are the same value.
        var thirdBody = ThirdLoginBodyReq()
        var configInfo = LocalCacheUtil.configInfo
        thirdBody.appName = configInfo.appName
        //app包名的获取
        if (AppInfoUtils.getAppPackageName(this) == configInfo.appPackId) {
            // The configured id is used only when it equals the running package name, so either
            // branch sends the running app's package name.
            thirdBody.appPackId = configInfo.appPackId
        } else {
            thirdBody.appPackId = AppInfoUtils.getAppPackageName(this)
        }
        thirdBody.agentCode = configInfo.agentCode
        thirdBody.identification = configInfo.identification
        thirdBody.timestamp = System.currentTimeMillis()
        thirdBody.platform = configInfo.platform
        thirdBody.phone = phone
        thirdBody.sign =
            Md5Util.md5(configInfo.agentCode + thirdBody.timestamp + configInfo.privateKey)

        // The reply arrives through thirdLoginResult, and that observer starts the rest of the
        // loading.
        mViewModel?.sdkLogin(thirdBody)
    }

    //获得钱包信息
    private fun getWalletInfo() {
        mViewModel?.getWallet()
    }

    //获得cdn地址
    private fun getSdkCdnUrl() {
        mViewModel?.getCdnUrl()
    }

    //获得短剧详情
    private fun getPlayletDetailData() {
        val detailReq = PlayletDetailReq()
        detailReq.playletId = playletId
        detailReq.isShow = "1"
        detailReq.tenantId = LocalCacheUtil.configInfo.tenantId
        mViewModel?.getPlayletDetail(detailReq)
        LogUtil.e("请求短剧---sdk")
    }

    //获得视频记录的播放记录
    private fun getPlayletLogInfo() {
        val logReq = SaveAndGetPlayletLogReq()
        logReq.playletId = playletId
        logReq.tenantId = LocalCacheUtil.configInfo.tenantId
        mViewModel?.getPlayletLog(logReq)
    }

    //记录播放记录
    private fun savePlayletLogInfo() {
        val logReq = SaveAndGetPlayletLogReq()
        logReq.playletId = playletId
        // Sends the one-based episode, so position 2 is saved as num 3. Progress is always sent as
        // 0.
        logReq.num = currentPosition + 1
        logReq.progressBar = 0
        logReq.tenantId = LocalCacheUtil.configInfo.tenantId
        mViewModel?.savePlayletLog(logReq)
    }

    //蜜宝支付
    private fun honeyBuyPlaylet() {
        var honeyBuyReq = HoneyBuyPlayletReq()
        honeyBuyReq.playletId = playletId
        honeyBuyReq.playletNum = currentPosition + 1
        honeyBuyReq.type = 7
        honeyBuyReq.tradeName = "蜜宝支付"
        // tradeNumber is the episode's mbNumber, which the honey recharge callback sets just
        // before this call.
        honeyBuyReq.tradeNumber = tradeNumber
        mViewModel?.honeyBuyPlaylet(honeyBuyReq)
    }

    //获得满足条件的短剧url
    private fun getBuyPlayletUrl() {
        val buyUrlReq = GetBuyPlayletUrlReq()
        buyUrlReq.isShow = "1"
        buyUrlReq.playletId = playletId
        // Uses the same one-based numbering as the play log.
        buyUrlReq.num = currentPosition + 1
        mViewModel?.getBuyPlayletUrl(buyUrlReq)
    }

    private fun initViewById() {
        ivBack = findViewById(R.id.iv_back)
        tvPlayletTitle = findViewById(R.id.tv_playlet_title)
        recyclerViewVideo = findViewById(R.id.rv_video)
        selfVideoToolView = findViewById(R.id.videoToolView)
        lockImg = findViewById(R.id.video_coverImg)
    }

    /*
      * 初始化列表
      * */
    private fun initRecycleView() {
        // PagerSnapHelper makes each fling stop on one episode, and getSnapPosition reads that
        // snapped index back.
        val helper = PagerSnapHelper()
        helper.attachToRecyclerView(recyclerViewVideo)
        val linearLayoutManager = LinearLayoutManager(mContext)
        recyclerViewVideo?.layoutManager = linearLayoutManager
        videoAdapter = VideoListAdapter(null)
        recyclerViewVideo?.adapter = videoAdapter
        recyclerViewVideo?.setItemViewCacheSize(5)
        recyclerViewVideo?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val position = getSnapPosition(helper, recyclerView)
                // Acts only once scrolling is idle on a different episode, so a drag that snaps
                // back to the same page does not restart playback.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && currentPosition != position) {
                    if (videoAdapter?.data?.size != 0) {
                        currentPosition = position
                        LogUtil.e("请求视频--当前选中的位置-----：$position")
                        videoAdapter?.data?.safeGet(position)
                        autoStartVideo(position)
                    }
                }
            }
        })
    }

    override fun initData() {
        ivBack?.setOnClickListener {
            finish()
        }
        // Opens the episode picker at the current episode. Its callbacks move the list through
        // recycleViewScroll.
        selfVideoToolView?.onClickXuanJiListener = {
            var selfPlayletXuanJiDialog =
                SelfPlayletXuanJiDialog.newInstance(currentPosition, playletData)
            selfPlayletXuanJiDialog.showNow(supportFragmentManager, "")
            selfPlayletXuanJiDialog.onClickLockListener = { position, data ->
                if (UserInfoUtil.isLogin()) {
                    // A locked episode is jumped to only for a logged-in user. Otherwise a toast
                    // asks the user to log in.
                    recycleViewScroll(position)
                } else {
                    ToastUtils.normal("请先登录")
                }
            }
            selfPlayletXuanJiDialog.onClickUnlockListener = { position, data ->
                recycleViewScroll(position)
            }
            // The dialog's bought item supplies only the URL. It is copied into the adapter's
            // item at the chosen position.
            selfPlayletXuanJiDialog.onClickBuyPlayletListener = { position, data ->
                val targetData = videoAdapter?.data?.safeGet(position)
                targetData?.m3u8url = data?.m3u8url
                videoAdapter?.data?.set(position, targetData)
                videoAdapter?.notifyDataSetChanged()
                recycleViewScroll(position)
            }
        }
    }

    override fun initObserver() {
        //sdk登录完成要做的事
        mViewModel?.thirdLoginResult?.observe(this) {
            // The detail is requested whether or not a session came back. Only a non-empty
            // sessionId also stores the user and token, then loads the CDN address again, the
            // wallet and the play log.
            if (it?.sessionId.isNullOrEmpty()) {
                getPlayletDetailData()
            } else {
                //保存用户信息
                UserInfoUtil.updateUser(it!!)
                //更新用户token
                UserInfoUtil.updateToken(it!!.sessionId)
                //获得短剧详情
                getPlayletDetailData()
                //获得cdn地址
                getSdkCdnUrl()
                //获得钱包信息
                getWalletInfo()
                //获得视频记录的播放记录
                getPlayletLogInfo()
            }
        }
        //cdn 地址获取完毕要做的事
        mViewModel?.getCdnUrlResult?.observe(this) {
            LocalCacheUtil.cdnUrl = it
        }
        mViewModel?.getWalletInfoResult?.observe(this) {
            // The balance defaults to 0.0 when the response or mbBalance is null.
            honeyNum = it?.mbBalance ?: 0.0
        }
        //获取用户信息完成要做的事
        mViewModel?.getUserInfoResult?.observe(this) {
            vipStatus = it?.vipStatus ?: "0"
            val isVip = vipStatus == "1"
        }
        //获取短剧详情视频完成要做的事
        mViewModel?.getPlayletDetailResult?.observe(this) {
            playletData = it
            vipNum = it?.vipNum ?: 0
            videoAdapter?.setUnlockNum(vipNum)
            videoAdapter?.setList(it?.officialVideos)
            videoAdapter?.setIsJumpPage(true)
            videoAdapter?.notifyDataSetChanged()
            // The title shows the num of the episode at currentPosition, for example "Name#1#" on
            // first load.
            val temp = it?.officialVideos?.safeGet(currentPosition)?.num
            tvPlayletTitle?.text = "${it?.playletName}#${temp}#"
            //跳转到正确的播放位置
            if (currentPosition > 0) {
                tvPlayletTitle?.text = "${it?.playletName}#${currentPosition + 1}#"
                recycleViewScroll(currentPosition)
            }
            LogUtil.e("请求vipNum--$vipNum---自动消耗mbAuto--${it?.mbAuto}")
        }
        //获取短剧记录完成要做的事
        mViewModel?.getPlayletLogResult?.observe(this) {
            // A missing log defaults to num 1, which gives index 0.
            currentPosition = (it?.num ?: 1) - 1
            // While the detail is still pending the list is empty, so only currentPosition is
            // stored and the detail observer performs the scroll.
            if ((videoAdapter?.data?.size ?: 0) > 0) {
                tvPlayletTitle?.text = "${playletData?.playletName}#${currentPosition + 1}#"
                recycleViewScroll(currentPosition)
            }
        }
        //短剧记录保存完成要做的事
        mViewModel?.savePlayletLogResult?.observe(this) {
        }
        mViewModel?.honeyBuyPlayletResult?.observe(this) {
            // After a honey purchase, the wallet is refreshed and the URL for the episode at
            // currentPosition is requested.
            getWalletInfo()
            getBuyPlayletUrl()
        }
        mViewModel?.getBuyPlayletUrlResult?.observe(this) {
            // Puts the bought URL into videoData, replaces the list item at currentPosition with
            // it, redraws the list and starts the player.
            videoData?.m3u8url = it?.m3u8url
            videoAdapter?.data?.set(currentPosition, videoData)
            videoAdapter?.notifyDataSetChanged()
            honeyRechargeAutoStartVideo()
        }
    }

    //RecycleView滑动到指定位置
    fun recycleViewScroll(position: Int) {
        recyclerViewVideo?.scrollToPosition(position)
        // Uses currentPosition from before autoStartVideo updates it. autoStartVideo then rewrites
        // the title with the new index.
        tvPlayletTitle?.text = "${playletData?.playletName}#${currentPosition + 1}#"
        autoStartVideo(position)
    }


    override fun onPause() {
        super.onPause()
        // Pauses and resumes the Jzvd player together with the activity.
        Jzvd.goOnPlayOnPause()
    }

    override fun onResume() {
        super.onResume()
        Jzvd.goOnPlayOnResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every Jzvd player. Login is then cleared only if the user was not logged in
        // when this screen opened.
        Jzvd.releaseAllVideos()

        //如果不是从列表页跳过来的，那就退出登录
        if (!isJumpFromList) {
            UserInfoUtil.logout()
        }
    }

    private fun showRechargeDialog() {
        var rechargeDialog = PlayletRechargeDialog.newInstance(videoData)
        rechargeDialog.showNow(supportFragmentManager, "")
        // Honey recharge re-reads the item at currentPosition and buys it for its mbNumber, or 0.0
        // when that is absent. VIP recharge reloads the detail so that vipNum and the list are
        // refreshed.
        rechargeDialog.onHoneyRechargeSuccess = {
            videoData = videoAdapter?.data?.safeGet(currentPosition)
            tradeNumber = videoData?.mbNumber ?: 0.0
            honeyBuyPlaylet()
        }
        rechargeDialog.onVipRechargeSuccess = { getPlayletDetailData() }
    }

    /**
     * 功能描述：自动播放获取焦点的视频，未解锁时弹出充值弹窗
     */
    fun autoStartVideo(position: Int) {
        // Does nothing while the list is empty.
        if ((videoAdapter?.data?.size ?: 0) > 0) {
            videoData = videoAdapter?.data?.safeGet(position)
            currentPosition = position
            videoAdapter?.setCurrentPosition(position)
            tvPlayletTitle?.text = "${playletData?.playletName}#${currentPosition + 1}#"
            LogUtil.e("请求视频地址---" + LocalCacheUtil.cdnUrl + videoData?.m3u8url)
            LogUtil.e("请求视频封面---" + LocalCacheUtil.cdnUrl + videoData?.numCover)
            // Stops any playing video before deciding what to do with the newly focused episode.
            Jzvd.releaseAllVideos()
            // Gets the index, vipNum and the item's URL. An unlocked episode saves the play log
            // and starts its player; a locked one opens the recharge dialog instead.
            val isUnlock = CheckIsUnlockUtil.isUnlock(position, vipNum, videoData?.m3u8url)
            if (isUnlock) {
                //1.记录播放记录
                savePlayletLogInfo()
                //2. 开始播放视频
                val view = recyclerViewVideo?.layoutManager?.findViewByPosition(position)
                // The player is looked up in the laid-out row at this position. It starts only
                // when the item has a non-empty m3u8url.
                val jzvdStd = view?.findViewById<MyJzvd>(R.id.video_player)
                //直接播放视频
                if (!videoData?.m3u8url.isNullOrEmpty()) {
                    jzvdStd?.startVideo()
                }
            } else {
                showRechargeDialog()
            }

        }
    }

    private fun honeyRechargeAutoStartVideo() {
        // Starts the player in the row at currentPosition, after the bought URL has been written
        // into the list.
        val view = recyclerViewVideo?.layoutManager?.findViewByPosition(currentPosition)
        val jzvdStd = view?.findViewById<MyJzvd>(R.id.video_player)
        if (!videoData?.m3u8url.isNullOrEmpty()) {
            jzvdStd?.startVideo()
        }
        jzvdStd?.startVideo()
    }
}
