/*
 * Shows a playlet's detail screen for video-ID promotion and drives its link requests. start
 * passes the playlet as a serializable extra, and initView reads it to fill the cover, texts, tags
 * and upgrade notice. initData then asks the view model for perk rates and, for one app id, a
 * recommend command. The observers in initObserver write those results back into the views and
 * into starType, which decides whether the notice carries a clickable link. Asking for a Wx link
 * starts a 5-second timer that repeats the request until a result cancels it, and onDestroy stops
 * the timer too.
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
import androidx.core.view.isVisible

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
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
import com.alralin.mvvm.dialog.star.StarPushCourseDialog
import com.alralin.mvvm.dialog.star.StarPushLevelDescDialog
import com.alralin.mvvm.model.request.GetWxZGHUrlReq
import com.alralin.mvvm.model.request.StarPushCommandReq
import com.alralin.mvvm.model.request.StarPushDouyinLinkReq
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.ui.star_push.view.StarRecommendBottomView
import com.alralin.mvvm.ui.star_push.view.StarVideoIdPromotionLinkView
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.permissionx.guolindev.callback.RequestCallback

class StarPushVideoIdDetailActivity : BaseMvvmActivity<StarPushViewModel?>() {

    /**
     * Read once from the intent in initView; each request builder and listener reads ids and links
     * from it.
     */
    private var playletData: PlayletInfoModel? = null

    /**
     * Starts at 1, so the first setUpgradeNotice call shows plain text; a perk result replaces it,
     * and it may become null.
     */
    private var starType: Int? = 1

    /**
     * Kept so the Wx result observer and onDestroy can cancel the polling that startCountdown
     * starts.
     */
    var getWxLinkDownTimer: CountDownTimer? = null
    /**
     * Set by showPlayletInfo and reused by downloadImage, so the saved image is the one shown.
     */
    private var coverUrl: String? = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_star_push_playlet_videoid_detail
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }


    override fun initView() {
        // Window fitting is turned off, so the top bar is pushed down by the status bar height to
        // stay clear of it.
        findViewById<ConstraintLayout>(R.id.layout_top_view)?.setPadding(0, statusBarHeight, 0, 0);
        setStatusBar(true)
        // Must run before the calls below, because each of them reads playletData; a missing extra
        // leaves it null, and the views get null texts.
        playletData = intent?.getSerializableExtra("playletData") as PlayletInfoModel?
        showPlayletInfo()
        initViewListener()
        initViewRecommendUrl()

        setUpgradeNotice()

    }

    /**
     * Picks the cover in this order: the CDN prefix plus cover, then cover alone if it starts with
     * "http", then taskIcon if cover is null or empty. For example, cover "a.jpg" gives CDN +
     * "a.jpg".
     */
    private fun showPlayletInfo() {
        //显示剧信息
        coverUrl = LocalCacheUtil.mhxqCdnUrl + playletData?.cover
        if (playletData?.cover?.startsWith("http") == true) {
            coverUrl = playletData?.cover
        }
        if (playletData?.cover.isNullOrEmpty()) {
            coverUrl = playletData?.taskIcon
        }
        ImageManager.getInstance()
            .loadForFresco(coverUrl, findViewById<SimpleDraweeView>(R.id.iv_cover))

        findViewById<TextView>(R.id.tv_exclusive_tag)?.isVisible =
            playletData != null && playletData?.isExclusive == 1
        findViewById<TextView>(R.id.tv_platform_name)?.text =
            if (playletData?.appName == null) "密盒剧场" else playletData?.appName
        findViewById<TextView>(R.id.tv_playlet_title)?.text = playletData?.taskName
        findViewById<TextView>(R.id.tv_playlet_desc)?.text = playletData?.taskDesc
        findViewById<MyTagView>(R.id.tag_view)?.setStyleType(1, getTags())
    }

    /**
     * Strips backslashes and square brackets but keeps quotes and commas, so [\"x\",\"y\"] becomes
     * "x","y" before it goes to the tag view.
     */
    private fun getTags(): String? {
        var tags = playletData?.taskTags
        if (tags?.contains("\\") == true) {
            tags = tags.replace("\\", "")
        }
        if (tags?.contains("[") == true) {
            tags = tags.replace("[", "")
        }
        if (tags?.contains("]") == true) {
            tags = tags.replace("]", "")
        }
        return tags
    }

    /**
     * tenantId is fixed at 1; the answer arrives through getStarPushPerkResult in initObserver.
     */
    private fun getStarPushPerkInfo() {
        val reqBean = StarPushDouyinLinkReq()
        reqBean.playletId = playletData?.playletId
        reqBean.tenantId = 1
        reqBean.dyTaskId = playletData?.dyTaskId
        reqBean.appId = playletData?.appId
        mViewModel?.getStarPushPerk(reqBean)
    }

    /**
     * Called both on the first click and on each timer expiry; each answer goes to
     * getWxZGHUrlResult.
     */
    fun getWxZGHUrl() {
        val reqBean = GetWxZGHUrlReq()
        reqBean.appid = "YOUR_WX_APP_ID"
        reqBean.tenantId = 1
        reqBean.vid = playletData?.playletId
        reqBean.playType = 2
        mViewModel?.getWxZGHUrl(reqBean)
    }


    private fun getStarPushCommand() {
        val reqBean = StarPushCommandReq()
        reqBean.playletId = playletData?.playletId
        mViewModel?.getStarPushCommand(reqBean)
    }


    override fun initData() {
        getStarPushPerkInfo()
        // Both branches show the promotion view, but only a matching appId with a playletId
        // fetches a recommend command; any other playlet is marked as not that kind instead.
        if (playletData?.appId == "YOUR_DOUYIN_APP_ID" && playletData?.playletId != null) {
            findViewById<StarVideoIdPromotionLinkView>(R.id.starRecommendView)?.visibility = View.VISIBLE
            getStarPushCommand()
        } else {
            findViewById<StarVideoIdPromotionLinkView>(R.id.starRecommendView)?.visibility = View.VISIBLE
            findViewById<StarVideoIdPromotionLinkView>(R.id.starRecommendView)?.setIsMhxqPlaylet(false)

        }
    }

    override fun initObserver() {
        mViewModel?.getStarPushPerkResult?.observe(this) {
            // Rates are formatted and given a percent sign; storing starType and then redrawing
            // the notice keeps the link state in step with the latest perk result.
            findViewById<TextView>(R.id.tv_douyin_rate)?.text =
                DataUtils.formatNumber(it?.dyRate) + "%"
            findViewById<TextView>(R.id.tv_perk_num)?.text = DataUtils.formatNumber(it?.rate) + "%"
            starType = it?.starType
            setUpgradeNotice()
        }

        mViewModel?.getWxZGHUrlResult?.observe(this) {
            // Any answer stops the polling; a null or empty URL marks link creation as failed.
            getWxLinkDownTimer?.cancel()
            if (it.isNullOrEmpty()) {
                findViewById<StarVideoIdPromotionLinkView>(R.id.starRecommendView)?.setCreateWxLinkFailed()
            } else {
                findViewById<StarVideoIdPromotionLinkView>(R.id.starRecommendView)?.setWxLinkUrl(it)
            }
        }

        mViewModel?.getStarPushCommandResult?.observe(this) {
            findViewById<StarVideoIdPromotionLinkView>(R.id.starRecommendView)?.setRecommendCode(it)
        }

    }


    private fun setUpgradeNotice() {
        // Any starType other than 1, including null, gets the clickable notice.
        if (starType == null || starType != 1) {
            val des = "（升级享受更多补贴）如何升级？"
            // The link phrase starts after the 10-character bracketed text, so endIndex is 10, and
            // the span covers 10 to 15, the last five characters.
            val endIndex = des.indexOf("如何升级？")
            val notice = SpannableStringBuilder(des)
            notice.setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    // Only type 2 opens the level dialog; for other non-1 types the link is drawn
                    // but a click does nothing.
                    if (starType == 2) {
                        StarPushLevelDescDialog.newInstance().showNow(supportFragmentManager, "")
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ColorUtils.parseColors("#ED3921")
                    ds.bgColor = ColorUtils.parseColors("#F6F6F6")
                    ds.isUnderlineText = true
                }
            }, endIndex, endIndex + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan.
            findViewById<TextView>(R.id.tv_perk_desc_tx)?.movementMethod =
                LinkMovementMethod.getInstance()
            findViewById<TextView>(R.id.tv_perk_desc_tx)?.text = notice
        } else {
            findViewById<TextView>(R.id.tv_perk_desc_tx)?.text = "（升级享受更多补贴）"
        }
    }


    private fun initViewRecommendUrl() {

        // The first request goes out at once, and the timer then repeats it until the result
        // observer cancels it.
        findViewById<StarVideoIdPromotionLinkView>(R.id.starRecommendView)?.onCreateVideoIdUrlListener = {
            getWxZGHUrl()
            startCountdown()
        }

        findViewById<StarVideoIdPromotionLinkView>(R.id.starRecommendView)?.onCreateQRCodeListener = {
            val dialog = StarAppletQRcodeDialog.newInstance(playletData)
            dialog.showNow(supportFragmentManager, "")
        }
    }


    private fun initViewListener() {
        findViewById<StarRecommendBottomView>(R.id.layout_bottom)?.setRecommendType(
            StarRecommendBottomView.Companion.videoId
        )

        //返回
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener {
            finish()
        }

        //下载封面
        findViewById<LinearLayout>(R.id.ll_download_cover)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            getPermission()
        }

        //复制素材链接
        findViewById<TextView>(R.id.tv_copy)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            TextUtil.copyToClipboard(mContext, playletData?.materialUrl)
        }

        findViewById<TextView>(R.id.tv_open)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            openBaiduPan()
        }


        findViewById<ImageView>(R.id.iv_perk_wenhao)?.setOnClickListener {
        }

        // Each tap shows the course dialog with showNow.
        findViewById<StarRecommendBottomView>(R.id.layout_bottom)?.onClickCourseListener = {
            StarPushCourseDialog.newInstance().showNow(supportFragmentManager, "")
        }
    }


    companion object {
        @JvmStatic
        fun start(context: Context, playletData: PlayletInfoModel?) {
            val intent = Intent(context, StarPushVideoIdDetailActivity::class.java)
            // Uses the same "playletData" key that initView reads back.
            intent.putExtra("playletData", playletData)
            context.startActivity(intent)
        }
    }

    private fun startCountdown() {
        getWxLinkDownTimer?.cancel()
        // Ticks are ignored; only the 5-second finish matters.
        getWxLinkDownTimer = object : CountDownTimer(5000, 500) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                getWxZGHUrl()
                // Restarting the same timer repeats the request every 5 seconds while no result
                // has cancelled it.
                getWxLinkDownTimer?.start()
            }
        }
        getWxLinkDownTimer?.start()
    }


    private fun downloadImage() {
        // coverUrl may still be the CDN form built in showPlayletInfo.
        DownloadFileUtil.downloadImage(mContext, coverUrl, "")
    }

    private fun openBaiduPan() {
        // Checks the target app by package name first, then a non-empty link; each failure shows a
        // toast and stops.
        if (!AppUtil.checkAppInstalled(mContext, "com.baidu.netdisk")) {
            ToastUtils.normal("请先安装此应用")
            return
        }
        if (playletData?.materialUrl.isNullOrEmpty()) {
            ToastUtils.normal("链接是空的")
            return
        }
        try {
            // The link is copied silently before the app is opened, and any exception is only
            // logged.
            TextUtil.copyToClipboardNoToast(mContext, playletData?.materialUrl)
            OpenAppUtil.openBaiduPanByIntent2(mContext, playletData?.materialUrl)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e("请求pan.baidu--$e")
        }
    }

    //获取权限
    private fun getPermission() {
        // The image downloads only when every requested permission is granted; a denial does
        // nothing.
        val permissionCallback = RequestCallback { allGranted, _, _ ->
            if (allGranted) {
                //同意获取存储权限
                downloadImage()
            }
        }
        PermissionUtil.requestPermission(
            this, permissionCallback, true, *arrayOf<String>(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so no more requests are scheduled once the activity is gone.
        getWxLinkDownTimer?.cancel()
    }


}
