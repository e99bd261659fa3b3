/*
 * Shows the promotion details of one playlet, received as a serialized intent extra, and lets the
 * user promote it. initView reads that extra into playletData, fills the cover, titles and tags,
 * and wires the click listeners. Every request builder reads playletData, so the extra must be
 * loaded before any request is sent. Each request goes through StarPushViewModel, and initObserver
 * handles the results: it fills the rate and link views or opens an external app with the returned
 * link. The shared state is playletData, coverUrl, starType and the repeating WeChat link timer.
 * starType is updated from the perk result and redraws the upgrade notice.
 */
package com.alralin.mvvm.ui.star_push.promotion

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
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

import java.io.Serializable

/**
 * 推广快手详情
 */
class StarPushKuaiShouDetailActivity : BaseMvvmActivity<StarPushViewModel>() {

    /**
     * Entry point for other screens; a null playletData is allowed and leaves every field below
     * empty.
     */
    companion object {
        @JvmStatic
        fun start(context: Context, playletData: PlayletInfoModel?) {
            val intent = Intent(context, StarPushKuaiShouDetailActivity::class.java)
            // The cast picks the Serializable overload of putExtra, and initView reads the extra
            // back under the same key.
            intent.putExtra("playletData", playletData as Serializable?)
            context.startActivity(intent)
        }
    }

    /**
     * Repeats the WeChat link request every five seconds until a result arrives or the screen is
     * destroyed.
     */
    internal var getWxLinkDownTimer: CountDownTimer? = null //获取微信 link 倒计时
    private var playletData: PlayletInfoModel? = null
    /**
     * Starts at 1, so the upgrade notice drawn in initView is the plain one until the perk result
     * sets the real level.
     */
    private var starType: Int? = 1 //用户当前等级
    /**
     * Set by showPlayletInfo; later read by the cover download and by the blur background.
     */
    private var coverUrl: String? = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_star_push_playlet_kuaishou_detail
    }
    override fun isShowTitleBar(): Boolean {
        return false
    }
    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun initView() {
        // The status bar height goes into the top padding because fitting to system windows is
        // switched off just above.
        findViewById<ConstraintLayout>(R.id.layout_top_view)?.setPadding(0,getStatusBarHeight(),0,0)
        setStatusBar(true)
        // The cast to a nullable type gives null when the extra is missing, and every later use
        // goes through safe calls.
        playletData = intent?.getSerializableExtra("playletData") as PlayletInfoModel?

        showPlayletInfo()
        initViewListener()
        initViewRecommendUrl()
        setUpgradeNotice()
    }

    private fun showPlayletInfo() {
        // By default the CDN prefix is joined to the relative cover path; for example, "a.jpg"
        // becomes the prefix followed by "a.jpg".
        coverUrl = LocalCacheUtil.mhxqCdnUrl + playletData?.cover
        // A cover that is already an absolute http(s) URL is used as it stands.
        if (playletData?.cover?.startsWith("http") == true) coverUrl = playletData?.cover
        // When the cover is null or empty, the task icon wins, and it replaces the value built
        // from the prefix above.
        if (playletData?.cover.isNullOrEmpty()) {
            coverUrl = playletData?.taskIcon
        }
        ImageManager.getInstance().loadForFresco(coverUrl, findViewById<SimpleDraweeView>(R.id.iv_cover))

        findViewById<TextView>(R.id.tv_exclusive_tag)?.visibility =
            if (playletData?.isExclusive == 1) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_platform_name)?.text =
            playletData?.appName ?: "\u5bc6\u76d2\u5267\u573a"
        findViewById<TextView>(R.id.tv_playlet_title)?.text = playletData?.taskName
        findViewById<TextView>(R.id.tv_playlet_desc)?.text = playletData?.taskDesc
        // Style 1 is passed with the cleaned tag string from getTags.
        findViewById<MyTagView>(R.id.tag_view)?.setStyleType(1, getTags())
    }

    /**
     * Loads the same coverUrl as the main cover and passes it through a blur transform as the
     * header background.
     */
    private fun setBlurTopBg() {
        Glide.with(this)
            .load(coverUrl)
            .apply(RequestOptions().transform(GlideBlurTransformation(this)))
            .into(findViewById<ImageView>(R.id.iv_top_bg))
    }

    // 去掉标签字符串中的 \ [ ] 字符
    private fun getTags(): String? {
        // Strips characters one kind at a time; for example, [a,b] becomes a,b, and any other
        // characters such as quotes are kept. A null taskTags stays null.
        var tags = playletData?.taskTags
        tags = if (tags?.contains("\\") == true) tags.replace("\\", "") else tags
        tags = if (tags?.contains("[") == true) tags.replace("[", "") else tags
        tags = if (tags?.contains("]") == true) tags.replace("]", "") else tags
        return tags
    }

    /**
     * 请求用户权益、补贴比例
     */
    private fun getStarPushPerkInfo() {
        // Sends the playlet, task and app ids with tenant 1; the result carries the Douyin rate,
        // the perk rate and the user's level.
        val req = StarPushDouyinLinkReq().apply {
            playletId = playletData?.playletId
            tenantId = 1
            dyTaskId = playletData?.dyTaskId
            appId = playletData?.appId
        }
        mViewModel?.getStarPushPerk(req)
    }

    /**
     * Called by the create-link listener and again by each timer finish; the result arrives in the
     * getWxZGHUrlResult observer.
     */
    internal fun getWxZGHUrl() {
        val req = GetWxZGHUrlReq().apply {
            appid = "YOUR_WX_APP_ID"
            tenantId = 1
            vid = playletData?.playletId
            playType = 2
        }
        mViewModel?.getWxZGHUrl(req)
    }

    private fun getStarPushCommand() {
        val req = StarPushCommandReq().apply {
            playletId = playletData?.playletId
        }
        mViewModel?.getStarPushCommand(req)
    }

    /**
     * Used only when the playlet has a non-empty Douyin task id and its source is below 6.
     */
    private fun getStarPushDouyinLink() {
        val req = StarPushDouyinLinkReq().apply {
            tenantId = 1
            dyTaskId = playletData?.dyTaskId
        }
        mViewModel?.getStarPushDouyinLink(req)
    }

    /**
     * 获取抖音短剧小程序跳转link
     */
    private fun getStarPushYkDouyinLink() {
        // The id is sent as a string template, so a null playletId is sent as the text "null".
        val req = StarPushDouyinLinkReq().apply {
            id = "${playletData?.playletId}"
            type = 2
        }
        mViewModel?.getStarPushYkDouyinLink(req)
    }
    /**
     * 获取小程序跳转link
     */
    private fun getAppletLink() {
        val req = StarPushDouyinLinkReq().apply {
            taskId = playletData?.id
            // Maps the playlet type to the request type: 1 stays 1, 2 becomes 3, and 3 becomes 2;
            // any other value leaves the request type unset.
            when (playletData?.type) {
                1 -> type = 1
                2 -> type = 3
                3 -> type = 2
            }
        }
        mViewModel?.getStarPushAppletLink(req)
    }

    override fun initData() {
        getStarPushPerkInfo() //请求用户权益、补贴比例
        // The recommendation view is shown, and its code requested, only for this one app id and
        // only when a playletId exists.
        if (playletData?.appId == "YOUR_TT_APP_ID" && playletData?.playletId != null) {
            findViewById<StarRecommendLinkView>(R.id.starRecommendView)?.visibility = View.VISIBLE
            getStarPushCommand()
        }
    }

    /**
     * 监听请求结果
     */
    override fun initObserver() {
        mViewModel?.run {
            // Fills both rate labels and then stores the level; the notice must be redrawn after
            // starType changes.
            getStarPushPerkResult.observe(this@StarPushKuaiShouDetailActivity) {
                findViewById<TextView>(R.id.tv_douyin_rate)?.text = DataUtils.formatNumber(it?.dyRate) + "%"
                findViewById<TextView>(R.id.tv_perk_num)?.text = DataUtils.formatNumber(it?.rate) + "%"

                starType = it?.starType
                setUpgradeNotice()
            }

            //公众号 link
            getWxZGHUrlResult.observe(this@StarPushKuaiShouDetailActivity) {
                // Any answer, even an empty one, stops the retry timer; an empty result shows the
                // failure state instead of a link.
                getWxLinkDownTimer?.cancel()
                if (it.isNullOrEmpty()) {
                    findViewById<StarRecommendLinkView>(R.id.starRecommendView)?.setCreateWxLinkFailed()
                } else {
                    findViewById<StarRecommendLinkView>(R.id.starRecommendView)?.setWxLinkUrl(it)
                }
            }
            getStarPushCommandResult.observe(this@StarPushKuaiShouDetailActivity) {
                findViewById<StarRecommendLinkView>(R.id.starRecommendView)?.setRecommendCode(it)
            }
            getStarPushDouyinLinkResult.observe(this@StarPushKuaiShouDetailActivity) {
                OpenAppUtil.openDouyinByIntent(mContext, it)
            }
            getStarPushYkDouyinLinkResult.observe(this@StarPushKuaiShouDetailActivity) {
                OpenAppUtil.openDouyinByIntentUri(mContext, it)
            }
            getStarPushAppletLinkResult.observe(this@StarPushKuaiShouDetailActivity) {
                OpenAppUtil.openDouyinByIntentUri(mContext, it)
            }
        }
    }

    /**
     * 初始化 - 短剧 link view
     */
    private fun initViewRecommendUrl() {
        // The create-link callback sends the first request right away and then arms the five
        // second retry.
        findViewById<StarRecommendLinkView>(R.id.starRecommendView)?.apply {
            onCreateVideoIdUrlListener = { //创建公众号 link
                getWxZGHUrl()
                startCountdown()
            }
            onCreateQRCodeListener = { //创建小程序 二维码
                StarAppletQRcodeDialog.newInstance(playletData).showNow(supportFragmentManager, "")
            }
        }
    }

    private fun initViewListener() {
        findViewById<StarRecommendBottomView>(R.id.layout_bottom)?.apply {
            setRecommendType(StarRecommendBottomView.movieTicket) //影票
        }
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener {
            this.finish()
        }

        findViewById<LinearLayout>(R.id.ll_download_cover)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            getPermission()
        }

        findViewById<TextView>(R.id.tv_copy)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener

            TextUtil.copyToClipboard(mContext, playletData?.materialUrl)
        }
        findViewById<TextView>(R.id.tv_open)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            openBaiduPan()
        }
        findViewById<ImageView>(R.id.iv_perk_wenhao)?.setOnClickListener {
        }

        //首页底部
        findViewById<StarRecommendBottomView>(R.id.layout_bottom)?.apply {
            onBindDouyinListener = {
                StarPushBindDouyinDialog.newInstance().showNow(supportFragmentManager, "")
            }
            onClickCourseListener = { //视频教程
                StarPushCourseDialog.newInstance().showNow(supportFragmentManager, "")
            }
            // A null source counts as 0. A source of 6 or more uses the applet link; otherwise an
            // empty dyTaskId picks the string-id link, and a non-empty one picks the task link.
            onClickRecommendListener = { //影票推广
                val source = playletData?.source ?: 0
                if (source >= 6) {
                    getAppletLink()
                } else if (playletData?.dyTaskId.isNullOrEmpty()) {
                    getStarPushYkDouyinLink()
                } else {
                    getStarPushDouyinLink()
                }
            }
        }
    }

    /**
     * Any timer that is already running is cancelled first, so repeated taps never leave two retry
     * loops running.
     */
    private fun startCountdown() { //生成公众号 link
        getWxLinkDownTimer?.cancel()
        // CountDownTimer(5000, 500) fires onFinish after five seconds; the ticks do nothing.
        getWxLinkDownTimer = object : CountDownTimer(5000, 500) {
            override fun onTick(millisUntilFinished: Long) {
            }
            // Requests again and restarts the same timer, which keeps looping until the result
            // observer or onDestroy cancels it.
            override fun onFinish() { //5秒后再次请求
                getWxZGHUrl()
                getWxLinkDownTimer?.start()
            }
        }.start()
    }

    /**
     * 下载封面图
     */
    private fun downloadImage() {
        // Saves whatever coverUrl showPlayletInfo resolved; it runs only after storage permission
        // is granted.
        DownloadFileUtil.downloadImage(mContext, coverUrl, "")
    }

    //跳转pan.baidu
    private fun openBaiduPan() {
        // The Baidu Netdisk package must be installed and materialUrl must be non-empty before
        // anything is copied or opened.
        if (!AppUtil.checkAppInstalled(mContext, "com.baidu.netdisk")) {
            ToastUtils.normal("请先安装此应用")
            return
        }
        if (playletData?.materialUrl.isNullOrEmpty()) {
            ToastUtils.normal("链接是空的")
            return
        }
        // The link is put on the clipboard before the app opens; any exception from either step is
        // logged and swallowed.
        try {
            TextUtil.copyToClipboardNoToast(mContext, playletData?.materialUrl)
            //跳转到pan.baidu app
            OpenAppUtil.openBaiduPanByIntent2(mContext, playletData?.materialUrl)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e("请求pan.baidu--" + e.toString())
        }
    }

    /**
     * 获取读写权限
     */
    private fun getPermission() {
        // The download runs only when every requested permission is granted; a partial or full
        // denial does nothing here.
        val callback = RequestCallback { allGranted, grantedList, deniedList ->
            if (allGranted) downloadImage()
        }
        PermissionUtil.requestPermission(
            this,
            callback,
            true,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * 设置“升级享受更多补贴”
     */
    private fun setUpgradeNotice() {
        // Levels other than 1, including null, get the clickable question; level 1 gets only the
        // plain text.
        if (starType == null || starType != 1) { //如果不是最高等级
            val str = "（升级享受更多补贴）" + "如何升级？"
            // The prefix is 10 characters long, so index is 10 and the span covers 10 to 15, which
            // are exactly the five characters of the question.
            val index = str.indexOf("如何升级？")
            val spannableString = SpannableStringBuilder(str)
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // A click opens the level description dialog only when starType is 2.
                    if (starType == 2) StarPushLevelDescDialog.newInstance().showNow(supportFragmentManager, "")
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ColorUtils.parseColors("#ED3921")
                    ds.bgColor = ColorUtils.parseColors("#F6F6F6")
                    ds.isUnderlineText = true
                }
            }, index, index + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // LinkMovementMethod is needed for the ClickableSpan to receive taps.
            findViewById<TextView>(R.id.tv_perk_desc_tx)?.movementMethod = LinkMovementMethod.getInstance()
            findViewById<TextView>(R.id.tv_perk_desc_tx)?.text = spannableString
        } else {
            findViewById<TextView>(R.id.tv_perk_desc_tx)?.text = "（升级享受更多补贴）"
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops a pending onFinish from sending another request after the screen
        // is gone.
        getWxLinkDownTimer?.cancel()
    }
}
