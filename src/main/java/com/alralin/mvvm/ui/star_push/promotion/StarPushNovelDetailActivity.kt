/*
 * Shows a promotion detail screen for one novel item passed in through the launching Intent: its
 * cover, platform name, title, description, tags and a list of chapter materials. The item is read
 * and rendered in initView, which also wires listeners. initData asks the view model for perk
 * info, and the observed result fills two rate fields and updates starType, which redraws the
 * upgrade notice. The bottom bar opens bind or course dialogs, or requests a Douyin link that is
 * opened when it arrives. Tapping the download area asks for storage permissions and downloads the
 * cover once all are granted.
 */
package com.alralin.mvvm.ui.star_push.promotion

import android.Manifest
import android.content.Context
import android.content.Intent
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.extension.safeGet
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
import com.alralin.mvvm.adapter.star_push.StarPushNovelChapterAdapter
import com.alralin.mvvm.dialog.star.StarPushBindDouyinDialog
import com.alralin.mvvm.dialog.star.StarPushCourseDialog
import com.alralin.mvvm.dialog.star.StarPushLevelDescDialog
import com.alralin.mvvm.model.request.StarPushDouyinLinkReq
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.ui.star_push.view.StarRecommendBottomView
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.permissionx.guolindev.callback.RequestCallback

class StarPushNovelDetailActivity : BaseMvvmActivity<StarPushViewModel>() {

    /**
     * Null when the Intent lacks the extra; every read goes through safe calls, so the views then
     * show fallbacks or nulls instead of crashing.
     */
    private var playletData: PlayletInfoModel? = null

    /**
     * Starts at 1 so the first setUpgradeNotice call in initView shows the plain notice before any
     * perk result arrives; the observer may later set it to null.
     */
    private var starType: Int? = 1  // 权益等级
    private var chapterAdapter: StarPushNovelChapterAdapter? = null
    /**
     * Written by showPlayletInfo and read by downloadImage, so a download uses whatever cover was
     * resolved when the screen was built.
     */
    private var coverUrl:String? = ""  // 封面地址

    override fun getLayoutId(): Int {
        return R.layout.activity_star_push_novel_detail
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun initView() {
        val layoutTopView = findViewById<ConstraintLayout>(R.id.layout_top_view)
        // Title bar and system-window fitting are turned off, so the top layout is padded by the
        // status bar height to keep it below the status bar.
        layoutTopView?.setPadding(0, getStatusBarHeight(), 0, 0)

        setStatusBar(true)
        // The nullable cast turns a missing extra into null rather than throwing.
        playletData = intent?.getSerializableExtra("playletData") as PlayletInfoModel?
        showPlayletInfo()
        initViewListener()
        setUpgradeNotice()
        initChapterRecycleView()
    }

    private fun showPlayletInfo() {
        // Resolution order: a cover starting with "http" is used as is, a relative cover is
        // appended to the CDN base, and a null or empty cover falls back to taskIcon. For example,
        // cover "a/b.jpg" gives base + "a/b.jpg", while a null cover first gives base + "null",
        // which the empty check then replaces with taskIcon.
        coverUrl = LocalCacheUtil.getMhxqCdnUrl() + playletData?.cover

        if (playletData?.cover?.startsWith("http") == true) {
            coverUrl = playletData?.cover
        }
        if (playletData?.cover.isNullOrEmpty() == true) {
            coverUrl = playletData?.taskIcon
        }

        ImageManager.getInstance().loadForFresco(coverUrl, findViewById<SimpleDraweeView>(R.id.iv_cover))
        // A null appName falls back to a fixed platform label.
        findViewById<TextView>(R.id.tv_platform_name)?.text = playletData?.appName ?: "密盒剧场"
        findViewById<TextView>(R.id.tv_playlet_title)?.text = playletData?.taskName
        findViewById<TextView>(R.id.tv_playlet_desc)?.text = playletData?.taskDesc
        findViewById<MyTagView>(R.id.tag_view)?.setStyleType(1, getTags())

    }

    /**
     * Strips backslashes and square brackets from the raw tag text, so ["a","b"] becomes "a","b"
     * with the quotes left in; null tags stay null.
     */
    private fun getTags() :String? {
        var tags = playletData?.taskTags
        if (tags?.contains("\\") == true) tags = tags?.replace("\\", "")
        if (tags?.contains("[") == true) tags = tags?.replace("[", "")
        if (tags?.contains("]") == true) tags = tags?.replace("]", "")
        return tags
    }

    /**
     * Builds the same request as getStarPushDouyinLink, with tenantId fixed at 1; the answer comes
     * back through getStarPushPerkResult in initObserver.
     */
    private fun getStarPushPerkInfo() {
        val req = StarPushDouyinLinkReq().apply {
            playletId = playletData?.playletId
            tenantId = 1
            dyTaskId = playletData?.dyTaskId
        }
        mViewModel?.getStarPushPerk(req)
    }

    /**
     * The answer comes back through getStarPushDouyinLinkResult, whose observer opens Douyin with
     * it.
     */
    private fun getStarPushDouyinLink() {
        val req = StarPushDouyinLinkReq().apply {
            playletId = playletData?.playletId
            tenantId = 1
            dyTaskId = playletData?.dyTaskId
        }
        mViewModel?.getStarPushDouyinLink(req)
    }

    private fun initChapterRecycleView() {

        // The adapter is given the model's list directly; a null list is passed through as is.
        chapterAdapter =StarPushNovelChapterAdapter(playletData?.fictionMaterialList)
        val layout = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_chapter)?.layoutManager = layout
        findViewById<RecyclerView>(R.id.rv_chapter)?.adapter = chapterAdapter

        // A tap opens that chapter's materialUrl in a browser; if no item is found, null is passed
        // as the URL.
        chapterAdapter?.setOnItemClickListener { _, _, position ->
            val item = chapterAdapter?.data?.safeGet(position)
            OpenAppUtil.openAppByBrowser(item?.materialUrl, mContext)
        }
    }


    override fun initData() {
        getStarPushPerkInfo()
    }

    override fun initObserver() {
        mViewModel?.apply {
            // 获取星推权益的数据
            getStarPushPerkResult.observe(this@StarPushNovelDetailActivity) { res ->
                findViewById<TextView>(R.id.tv_douyin_rate)?.text = DataUtils.formatNumber(res?.dyRate ) + "%"
                findViewById<TextView>(R.id.tv_perk_num)?.text = DataUtils.formatNumber(res?.rate)+ "%"
                // Stores the returned level, then redraws the notice so the link appears or
                // disappears to match it.
                starType = res?.starType  // 权益等级

                setUpgradeNotice()
            }
            // 获取抖音链接后跳转抖音
            getStarPushDouyinLinkResult.observe(this@StarPushNovelDetailActivity) { res ->
                OpenAppUtil.openDouyinByIntent(mContext, res)
            }
        }
    }

    private fun setUpgradeNotice() {
        // Only level 1 gets the plain notice with no link; every other value, null included, gets
        // the clickable "how to upgrade" suffix.
        if (starType != null && starType == 1 ) {
            findViewById<TextView>(R.id.tv_perk_desc_tx)?.text = "（升级享受更多补贴）"
        } else {
            val helpStr = "如何升级？"
            val str = "（升级享受更多补贴）$helpStr"
            // The help phrase is the suffix of str, so the span covers exactly its characters.
            val index = str.indexOf(helpStr)
            val word = SpannableStringBuilder(str)
            word.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Only level 2 opens the level description dialog; the link does nothing at
                    // other levels.
                    if (starType != null && starType == 2 ) {
                        StarPushLevelDescDialog.newInstance().showNow(this@StarPushNovelDetailActivity.supportFragmentManager, "")
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ColorUtils.parseColors("#ED3921") // 改变颜色
                    ds.bgColor = ColorUtils.parseColors("#F6F6F6") // 改变背景颜色
                    ds.isUnderlineText = true // 显示下划线
                }
            }, index, index + helpStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Without LinkMovementMethod the TextView would not send taps to the ClickableSpan.
            findViewById<TextView>(R.id.tv_perk_desc_tx)?.movementMethod = LinkMovementMethod.getInstance()
            findViewById<TextView>(R.id.tv_perk_desc_tx)?.text = word
        }
    }

    /**
     * 初始化控件监听
     */
    private fun initViewListener() {
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener { finish() }

        findViewById<LinearLayout>(R.id.ll_download_cover)?.setOnClickListener {
            // Ignores rapid repeat taps so the permission request and download are not started
            // twice.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            getPermission()
        }

        findViewById<ImageView>(R.id.iv_income_wenhao)?.setOnClickListener {  }
        findViewById<ImageView>(R.id.iv_perk_wenhao)?.setOnClickListener {  }

        // The bottom view exposes callbacks: binding and course each show a dialog, and recommend
        // requests the Douyin link.
        findViewById<StarRecommendBottomView>(R.id.layout_bottom)?.apply {
            onBindDouyinListener = {
                StarPushBindDouyinDialog.newInstance().showNow(this@StarPushNovelDetailActivity.supportFragmentManager, "")
            }
            onClickCourseListener = {
                StarPushCourseDialog.newInstance().showNow(this@StarPushNovelDetailActivity.supportFragmentManager, "")
            }
            onClickRecommendListener = {
                getStarPushDouyinLink()
            }
        }

    }


    private fun downloadImage() {
        // Uses coverUrl as resolved in showPlayletInfo; the third argument is passed as an empty
        // string.
        DownloadFileUtil.downloadImage(mContext, coverUrl, "")
    }

    // 复制素材链接并打开百度网盘
    private fun openBaiduPan() {
        val isInstalled = AppUtil.checkAppInstalled(mContext, "com.baidu.netdisk")
        if (!isInstalled) {
            ToastUtils.normal("请先安装此应用")
            return
        }
        if (playletData?.materialUrl.isNullOrEmpty()) {
            ToastUtils.normal("链接是空的")
            return
        }
        try {
            TextUtil.copyToClipboardNoToast(mContext, playletData?.materialUrl)
            OpenAppUtil.openBaiduPanByIntent2(mContext, playletData?.materialUrl)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            LogUtil.e("请求pan.baidu--$e")
        }
    }


    /**
     * 申请存储权限，用于下载封面图
     */
    private fun getPermission() {
        // Acts only when every requested permission is granted; if any is denied, nothing happens.
        val calendarPermissionListener = RequestCallback { allGranted: Boolean, _: MutableList<String?>?, _: MutableList<String?>? ->
            if (allGranted) {
                downloadImage()
            }
        }
        PermissionUtil.requestPermission(
            this,
            calendarPermissionListener,
            true,
            *arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
        )
    }



    companion object {
        /**
         * 跳转到当前页面
         */
        @JvmStatic
        fun start(context: Context, playletData: PlayletInfoModel?) {
            // The model is put under the "playletData" key, the same key initView reads with
            // getSerializableExtra.
            val intent = Intent(context, StarPushNovelDetailActivity::class.java)
            intent.putExtra("playletData", playletData)
            context.startActivity(intent)
        }
    }
}
