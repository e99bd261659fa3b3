/*
 * Shows one playlet promotion task, passed in through the intent, and lets the user open its
 * submission flow in the short-video app, copy or open its material link, download its cover and
 * get a share command or video-id link. The UI setup in initView runs off the intent data, then
 * initData fires requests through StarPushViewModel, and initObserver writes each LiveData result
 * back into the views or hands it to OpenAppUtil. The starType field starts at 1 and is replaced
 * by the perk response, and setUpgradeNotice reads it. The getWxLinkDownTimer field drives a
 * repeating re-request of the video-id URL until a result arrives or the activity is destroyed.
 */
package com.alralin.mvvm.ui.star_push.promotion

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.image.load.GlideBlurTransformation
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.tagview.MyTagView
import com.calrolix.lib_core.util.AppUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.DownloadFileUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.OpenAppUtil
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.util.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R
import com.alralin.contants.PublicConstant
import com.alralin.mvvm.dialog.star.StarAppletQRcodeDialog
import com.alralin.mvvm.dialog.star.StarPushBindDouyinDialog
import com.alralin.mvvm.dialog.star.StarPushCourseDialog
import com.alralin.mvvm.dialog.star.StarPushLevelDescDialog
import com.alralin.mvvm.model.request.GetWxZGHUrlReq
import com.alralin.mvvm.model.request.StarPushCommandReq
import com.alralin.mvvm.model.request.StarPushDouyinLinkReq
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.ui.star_push.view.StarRecommendBottomView
import com.alralin.mvvm.ui.star_push.view.StarRecommendLinkView
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.permissionx.guolindev.callback.RequestCallback

/**
 * 抖音投稿
 */
class StarPushDouyinDetailActivity : BaseMvvmActivity<StarPushViewModel>(){
    /**
     * Read once from the intent in initView; every request builder below reads its ids from it, so
     * a missing extra leaves them null.
     */
    private var playletData : PlayletInfoModel? = null
    /**
     * Re-armed by startCountdown, and cancelled when the URL result arrives and in onDestroy.
     */
    var getWxLinkDownTimer : CountDownTimer? = null
    /**
     * Starts at 1 so the first setUpgradeNotice call shows plain text; the perk result later
     * overwrites it, possibly with null.
     */
    private var starType: Int? = 1
    /**
     * Resolved in showPlayletInfo and reused for the blurred background and the cover download.
     */
    private var coverUrl: String? = ""

    companion object {
        @JvmStatic
        fun start(context: Context, playletData: PlayletInfoModel?) {
            val intent = Intent(context, StarPushDouyinDetailActivity::class.java)
            // The key must match the one read in initView, and the model goes through the intent
            // as a Serializable extra.
            intent.putExtra("playletData", playletData)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_star_push_playlet_douyin_detail
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun initView() {
        // The window does not fit system windows, so the top bar is pushed down by the status bar
        // height by hand.
        findViewById<ConstraintLayout>(R.id.layout_top_view)?.setPadding(0, statusBarHeight, 0, 0)
        setStatusBar(true)
        playletData = intent?.getSerializableExtra("playletData") as PlayletInfoModel?
        showPlayletInfo()
        initViewListener()
        initViewRecommendUrl()
        setUpgradeNotice() //如何升级
    }
    private fun showPlayletInfo(){
        coverUrl = LocalCacheUtil.getMhxqCdnUrl() + playletData?.cover
        if (playletData?.cover?.startsWith("http") == true) {
            coverUrl = playletData?.cover
        }
        if (playletData?.cover.isNullOrEmpty()) {
            coverUrl = playletData?.taskIcon
        }
        ImageManager.getInstance().loadForFresco(coverUrl,findViewById<SimpleDraweeView>(R.id.iv_cover))
        findViewById<TextView>(R.id.tv_exclusive_tag)?.visibility = if (playletData?.isExclusive == 1) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_platform_name)?.text = playletData?.appName ?: "密盒剧场"
        findViewById<TextView>(R.id.tv_playlet_title)?.text = playletData?.taskName
        findViewById<TextView>(R.id.tv_playlet_desc)?.text = playletData?.taskDesc
        findViewById<MyTagView>(R.id.tag_view)?.setStyleType(1, getTags())
    }
    /**
     * Loads the resolved coverUrl with a blur transform into the top background, so it needs
     * showPlayletInfo to have run first.
     */
    private fun setBlurTopBg() {
        Glide.with(this)
            .load(coverUrl)
            .apply(RequestOptions().transform(GlideBlurTransformation(this) as Transformation<Bitmap>))
            .into(findViewById(R.id.iv_top_bg))
    }

    /**
     * Strips backslashes and square brackets from the raw tag string, turning ["a","b"] into
     * "a","b" for the tag view; a null taskTags stays null.
     */
    private fun getTags():String?{
        var chengshi = playletData?.taskTags
        if (chengshi?.contains("\\") == true) {
            chengshi = chengshi.replace("\\", "")
        }
        if (chengshi?.contains("[") == true) {
            chengshi = chengshi.replace("[", "")
        }
        if (chengshi?.contains("]") == true) {
            chengshi = chengshi.replace("]", "")
        }
        return chengshi
    }

    private fun getStarPushPerkInfo(){
        val mReq = StarPushDouyinLinkReq()
        mReq.playletId = playletData?.playletId
        // The tenant id is fixed at 1 in this request and in the link requests below.
        mReq.tenantId = 1
        mReq.dyTaskId = playletData?.dyTaskId
        mReq.appId = playletData?.appId
        mViewModel?.getStarPushPerk(mReq)
    }
    //生成获取视频id地址
    internal fun getWxZGHUrl(){
        val reqWx = GetWxZGHUrlReq()
        reqWx.appid = "YOUR_WX_APP_ID"
        reqWx.tenantId = 1
        reqWx.vid = playletData?.playletId
        reqWx.playType = 2
        mViewModel?.getWxZGHUrl(reqWx)
    }
    //生成分享口令
    private fun getStarPushCommand(){
        val reqWx = StarPushCommandReq()
        reqWx.playletId = playletData?.playletId
        mViewModel?.getStarPushCommand(reqWx)
    }
    private fun getStarPushDouyinLink(){
        val tReq = StarPushDouyinLinkReq()
        tReq.tenantId = 1
        tReq.dyTaskId = playletData?.dyTaskId
        tReq.agentCode = PublicConstant.mhxqAgentCode
        mViewModel?.getStarPushDouyinLink(tReq)
    }
    private fun getStarPushYkDouyinLink(){
        val tReq = StarPushDouyinLinkReq()
        // The id is sent as text, so the numeric playletId is converted here.
        tReq.id = playletData?.playletId.toString()
        tReq.type = 1
        tReq.agentCode = PublicConstant.mhxqAgentCode
        mViewModel?.getStarPushYkDouyinLink(tReq)
    }
    //获取小程序投稿链接
    private fun getAppletLink(){
        val reqLink = StarPushDouyinLinkReq()
        reqLink.taskId = playletData?.id
        if (playletData?.type == 1){
            reqLink.type = 1
        }else if (playletData?.type == 2){
            reqLink.type = 3
        }else if(playletData?.type == 3){
            reqLink.type = 2
        }
        mViewModel?.getStarPushAppletLink(reqLink)
    }

    override fun initData() {
        // The perk request is always sent. The share command is fetched only for the one app id
        // checked here, and only when a playletId exists, and that is also the only case where the
        // recommend view is shown.
        getStarPushPerkInfo()
        if (playletData?.appId == "YOUR_DOUYIN_APP_ID") { //抖音推广才有视频id
            if (playletData?.playletId != null) {
                findViewById<StarRecommendLinkView>(R.id.starRecommendView)?.visibility = View.VISIBLE
                getStarPushCommand()
            }
        }
    }

    override fun initObserver() {
        mViewModel?.let {
            // Fills both rates as formatted percentages and stores starType, then rebuilds the
            // upgrade notice, since whether it is clickable depends on starType.
            it.getStarPushPerkResult.observe(this) {
                findViewById<TextView>(R.id.tv_douyin_rate)?.text = DataUtils.formatNumber(it?.dyRate) + "%"
                findViewById<TextView>(R.id.tv_perk_num)?.text = DataUtils.formatNumber(it?.rate) + "%"
                starType = it?.starType
                setUpgradeNotice()
            }
            it.getWxZGHUrlResult.observe(this) {
                // Any result, even an empty one, stops the polling timer started in
                // startCountdown.
                getWxLinkDownTimer?.cancel()
                if (it.isNullOrEmpty()) {
                    findViewById<StarRecommendLinkView>(R.id.starRecommendView)?.setCreateWxLinkFailed()
                } else {
                    findViewById<StarRecommendLinkView>(R.id.starRecommendView)?.setWxLinkUrl(it)
                }
            }
            it.getStarPushCommandResult.observe(this) {
                findViewById<StarRecommendLinkView>(R.id.starRecommendView)?.setRecommendCode(it)
            }
            //调起抖音
            it.getStarPushDouyinLinkResult.observe(this) {
                // The link and applet results are both opened with the same intent-based helper,
                // while the Yk result below goes through the URI variant.
                OpenAppUtil.openDouyinByIntent(mContext, it)
            }
            //调起优外抖音
            it.getStarPushYkDouyinLinkResult.observe(this) {
                OpenAppUtil.openDouyinByIntentUri(mContext, it)
            }
            //抖音小程序链接
            it.getStarPushAppletLinkResult.observe(this) {
                OpenAppUtil.openDouyinByIntent(mContext, it)
            }
        }
    }

    private fun initViewRecommendUrl() {
        findViewById<StarRecommendLinkView>(R.id.starRecommendView)?.apply {
            //视频id动画后监听
            onCreateVideoIdUrlListener = {
                getWxZGHUrl()
                startCountdown()
            }

            //抖音小程序小程序二维码弹窗
            onCreateQRCodeListener = {
                StarAppletQRcodeDialog.newInstance(playletData)
                    .showNow(supportFragmentManager,"")
            }
        }
    }

    private fun initViewListener() {
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener {
            finish()
        }
        //下载封面图
        findViewById<LinearLayout>(R.id.ll_download_cover)?.setOnClickListener {
            // Each tap handler ignores rapid repeat clicks on the same view before acting.
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            getPermission()
        }
        //拷贝链接
        findViewById<TextView>(R.id.tv_copy)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            TextUtil.copyToClipboard(mContext, playletData?.materialUrl)
        }
        //打开百度网盘
        findViewById<TextView>(R.id.tv_open)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            openBaiduPan()
        }
        //收益提示
        findViewById<ImageView>(R.id.iv_income_wenhao)?.setOnClickListener {
        }
        //超级福利提示
        findViewById<ImageView>(R.id.iv_perk_wenhao)?.setOnClickListener {

        }
        //底部额外操作监听
        findViewById<StarRecommendBottomView>(R.id.layout_bottom)?.apply {
            //绑定抖音号
            onBindDouyinListener = {
                StarPushBindDouyinDialog.newInstance().showNow(supportFragmentManager,"")
            }
            //投稿指引
            onClickCourseListener = {
                StarPushCourseDialog.newInstance().showNow(supportFragmentManager,"")
            }
            //立即推广
            onClickRecommendListener = {
                val source = playletData?.source ?: 0
                if (source >= 6) { //抖音小程序
                    getAppletLink()
                }else if (playletData?.dyTaskId.isNullOrEmpty()){  //为空走(优外抖音推广）
                    getStarPushYkDouyinLink()
                }else{ //抖音推广
                    getStarPushDouyinLink()
                }
            }
        }
    }

    //视频ID倒计时
    private fun startCountdown() {
        getWxLinkDownTimer?.cancel()
        // The timer lasts 5000 ms; onTick does nothing. onFinish requests the URL again and
        // restarts the same timer, so it keeps repeating until something cancels it.
        getWxLinkDownTimer = object : CountDownTimer(5000, 500) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                getWxZGHUrl()
                getWxLinkDownTimer?.start()
            }
        }
        getWxLinkDownTimer?.start()
    }

    /**
     * 下载封面
     */
    private fun downloadImage() {
        // Only called from the permission callback, once all requested storage permissions are
        // granted.
        DownloadFileUtil.downloadImage(mContext, coverUrl, "")
    }

    /**
     * 打开百度网盘
     */
    private fun openBaiduPan() {
        // The installed check comes first, so a missing app shows a toast and no copy is made.
        // With the app installed, an empty link stops with a toast.
        if (AppUtil.checkAppInstalled(mContext, "com.baidu.netdisk")) {
            if (playletData?.materialUrl.isNullOrEmpty()) {
                ToastUtils.normal( "链接是空的")
                return
            }
            try {
                // The link is copied before the app is opened, so the user can paste it there; any
                // exception from either step is only logged.
                TextUtil.copyToClipboardNoToast(mContext, playletData?.materialUrl)
                OpenAppUtil.openBaiduPanByIntent2(mContext, playletData?.materialUrl)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.e("请求pan.baidu--$e")
            }
        } else {
            ToastUtils.normal("请先安装此应用")
        }
    }

    //文件读写权限
    private fun getPermission() {
        // If any permission is denied, nothing happens and no message is shown.
        val callback = RequestCallback { allGranted, _, _ ->
            if (allGranted) {
                downloadImage()
            }
        }
        PermissionUtil.requestPermission(this, callback, true,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }


    private fun setUpgradeNotice() {
        // Any starType other than 1, including null, gets the clickable "how to upgrade" suffix,
        // but its click opens the level dialog only when starType is 2.
        if (starType != 1) {
            val upgrade = "（升级享受更多补贴）"
            val content = "${upgrade}如何升级？"
            val ssb  = SpannableStringBuilder(content)
            // The prefix is 10 characters long, so startIndex is 10 and the span covers characters
            // 10 to 15, which is exactly the 5-character suffix.
            val startIndex = content.indexOf("如何升级？")
            val clickUsage: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (starType == 2) {
                        StarPushLevelDescDialog.newInstance().showNow(supportFragmentManager,"") //升级弹窗
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    // 设置自定义文本样式
                    ds.color = ColorUtils.parseColors("#ED3921")
                    ds.bgColor = ColorUtils.parseColors("#F6F6F6")
                    ds.isUnderlineText = true
                }
            }
            ssb.setSpan(clickUsage, startIndex, startIndex + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Without LinkMovementMethod the ClickableSpan would be drawn but would not receive
            // taps.
            findViewById<TextView>(R.id.tv_perk_desc_tx)?.movementMethod = LinkMovementMethod.getInstance()
            findViewById<TextView>(R.id.tv_perk_desc_tx)?.text = ssb
        }else{
            findViewById<TextView>(R.id.tv_perk_desc_tx)?.text = "（升级享受更多补贴）"
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Needed because the timer restarts itself from onFinish and would otherwise keep sending
        // requests after the screen is gone.
        getWxLinkDownTimer?.cancel()
    }




}
