/*
 * Shows the invite-reward screen, which has a swipeable gallery of share posters, the user's
 * invite code, the wallet balance, and buttons that copy links or open the invite and withdraw
 * pages. Wallet data is fetched once in initData, while posters are fetched in onResume whenever
 * the adapter still has no items. Each poster result then requests the invite QR code. Two flags,
 * one set by each result, make sure loadShareView runs only after both have arrived. It builds an
 * off-screen share layout whose two images load asynchronously and set their own flags. Saving
 * first asks for storage permission, then turns that layout into a bitmap, but only once both
 * images have loaded.
 */
package com.alralin.mvvm.ui.my.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.image.load.IResourceTarget
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.PublicUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.adapter.my.MyInviteBannerAdapter
import com.alralin.mvvm.model.response.MyInviteQrcodeModel
import com.alralin.mvvm.ui.my.withdraw.NewWithdrawActivity
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.alralin.utils.ShareUtils
import com.permissionx.guolindev.callback.RequestCallback
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener

/**
 * Every screen update is driven by the MyViewModel LiveData results subscribed to in initObserver.
 */
class NewInviteFriendActivity : BaseMvvmActivity<MyViewModel>() {
    private var ivBack: ImageView? = null
    private var tvInviteTitle: TextView? = null
    private var tvTopTitle: TextView? = null
    private var tvTitleRight: TextView? = null
    private var layoutTopTitle: ConstraintLayout? = null
    private var bannerPoster: Banner<String, MyInviteBannerAdapter>? = null
    /**
     * Index of the poster page on screen. It is updated by onPageSelected and reset to the
     * banner's start position whenever new posters arrive. loadShareView does not read it.
     */
    private var posterPosition = 0
    /**
     * Becomes true when the invite QR result arrives. The poster observer checks it before
     * building the share view.
     */
    private var isLoadBanner = false
    /**
     * Becomes true when the poster list arrives. The QR observer checks it, so whichever result
     * comes second calls loadShareView.
     */
    private var isLoadQrCode = false

    private var tvCoinSettlement: TextView? = null    // 金币结算
    private var ivInviteLog: ImageView? = null
    private var tvInviteCode: TextView? = null  // 邀请码
    private var tvCopyInviteLink: TextView? = null // 复制链接
    private var bannerAdapter: MyInviteBannerAdapter? = null
    private var tvBalance: TextView? = null
    private var tvSavePoster: TextView? = null
    /**
     * Invite QR result. Until getMyInviteQrcodeResult fires it is null, so the copy-link button
     * has a null download URL before then.
     */
    private var inviteInfo: MyInviteQrcodeModel? = null

    private var layoutWxFriend: LinearLayout? = null
    private var layoutWxCircle: LinearLayout? = null
    private var layoutCopyLink: LinearLayout? = null

    /**
     * Detached share layout, replaced on every loadShareView call. savePosterView converts
     * whichever instance is current into a bitmap.
     */
    private var shareView: View? = null

    /**
     * Each flag is set true by an image callback in loadShareView when its image finishes loading.
     * A failed load leaves its flag false, and savePosterView does nothing until both are true.
     */
    var isLoadShareBg = false
    var isLoadShareQrCode = false

    private var api: IWXAPI? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_new_invite_friend
    }

    /**
     * Order matters here. initDataView binds the views that the later steps use, and because every
     * access is null-safe, those steps would silently skip their setup if run first.
     */
    override fun initView() {
        regToWx()
        initDataView()
        initTitleView()
        initPosterBanner()
        initViewListener()
    }

    private fun regToWx() {
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true)
    }

    private fun initDataView() {
        tvInviteTitle = findViewById(R.id.tv_invite_title)
        tvTopTitle = findViewById(R.id.tv_top_title)
        tvTitleRight = findViewById(R.id.tv_title_right)
        layoutTopTitle = findViewById(R.id.layout_top_title)
        ivBack = findViewById(R.id.iv_page_back)

        tvCoinSettlement = findViewById(R.id.tv_coin_settlement)
        ivInviteLog = findViewById(R.id.iv_invite_log)
        tvSavePoster = findViewById(R.id.tv_save_poster)
        tvInviteCode = findViewById(R.id.tv_invite_code)
        tvCopyInviteLink = findViewById(R.id.tv_copy_link)
        layoutWxFriend = findViewById(R.id.layout_share_wx)
        layoutWxCircle = findViewById(R.id.layout_share_circle)
        layoutCopyLink = findViewById(R.id.layout_copy_link)
        tvBalance = findViewById(R.id.tv_balance)
    }

    private fun initTitleView() {
        setStatusBar(false)
        // System window fitting is turned off (see isSetFitSystemWindow), so the top bar is pushed
        // below the status bar by padding equal to the status bar's height.
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        tvTopTitle?.visibility = View.VISIBLE
        tvTopTitle?.text = "邀请奖励"
        tvTitleRight?.visibility = View.VISIBLE
        tvTitleRight?.text = "邀请明细"
        tvInviteTitle?.text = "邀请码"

        ivBack?.setOnClickListener { finish() }

        tvTitleRight?.setOnClickListener { v: View? ->
            InviteCenterActivity.start(mContext)
        }

        ivInviteLog?.setOnClickListener { v: View? ->
            if (DoubleCLickUtils.isFastDoubleClick(v)) {
                return@setOnClickListener
            }
            InviteCenterActivity.start(mContext)
        }

        tvCoinSettlement?.setOnClickListener { v: View? ->
            if (DoubleCLickUtils.isFastDoubleClick(v)) {
                return@setOnClickListener
            }
            // Logged-out users get a LoginEvent posted on the bus instead of being sent to the
            // withdraw page.
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                NewWithdrawActivity.start(mContext)
            }
        }
    }

    private fun initPosterBanner() {
        bannerPoster = findViewById(R.id.banner)
        bannerPoster?.setStartPosition(0)
        bannerAdapter = MyInviteBannerAdapter(null)
        bannerPoster?.setAdapter(bannerAdapter)
        // Gallery mode shows parts of the neighbouring posters beside the current one.
        bannerPoster?.setBannerGalleryEffect(64, 64, 12, 1.0f)
        posterPosition = bannerPoster?.startPosition ?: 0
        bannerAdapter?.setOnBannerListener { data, position ->
            LogUtil.e("请求--邀请海报OnBannerListener==$position")
        }
        bannerPoster?.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                posterPosition = position
                LogUtil.e("请求--邀请海报==$position")
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    private fun initViewListener() {
        tvSavePoster?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            // Saving goes through the storage permission request. savePosterView runs from its
            // callback only when every requested permission is granted.
            getPermission()
        }

        tvCopyInviteLink?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            // Copies the invite page URL kept by UserInfoUtil. layoutCopyLink below copies a
            // different value, the download URL from the invite QR result.
            TextUtil.copyToClipboard(mContext, UserInfoUtil.getInvitePageUrl())
        }

        tvInviteCode?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            TextUtil.copyToClipboard(mContext, UserInfoUtil.getInviteCode())
        }

        layoutWxFriend?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            // Both WeChat share entries only show a "feature not yet available" toast.
            ToastUtils.normal("功能暂未开放")
        }
        layoutWxCircle?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            ToastUtils.normal("功能暂未开放")
        }
        layoutCopyLink?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            val copyUrl = inviteInfo?.downloadUrl
            TextUtil.copyToClipboard(mContext, copyUrl)
        }
    }

    private fun getAppQrcodeUrl() {
        mViewModel?.getAppQrcode()
    }

    private fun getSharePosterData() {
        mViewModel?.getSharePoster()
    }

    private fun getInviteQrcode() {
        mViewModel?.getMyInviteQrcode()
    }

    private fun getWalletInfo(){
        mViewModel?.getMyWalletInfo()
    }

    override fun initData() {
        // Only the wallet balance is requested here. Posters are requested from onResume.
        getWalletInfo()
    }

    override fun onResume() {
        super.onResume()
        // Posters are requested only while the adapter reports no items, so coming back to the
        // screen after they have loaded does not fetch them again.
        if ((bannerAdapter?.itemCount ?: 0) < 1) {
            getSharePosterData()
        }
        // The invite code label is refreshed from stored user info on every resume.
        tvInviteCode?.text = UserInfoUtil.getInviteCode()
    }

    override fun initObserver() {
        mViewModel?.let {
            it.getSharePosterResult.observe(this) { data ->
                getInviteQrcode()
                val dataList = data?.url ?: arrayListOf()
                bannerAdapter?.setDatas(dataList)
                posterPosition = bannerPoster?.startPosition ?: 0
                // ViewPager2 rejects a limit of 0, so the poster count is clamped to at least 1.
                // For example, 3 posters keep all 3 pages alive, and an empty list gives 1.
                bannerPoster?.viewPager2?.offscreenPageLimit = dataList.size.coerceAtLeast(1)
                isLoadQrCode = true
                // The share image is built only once both posters and the QR code are available
                if (isLoadBanner) {
                    loadShareView()
                }
            }

            it.getMyInviteQrcodeResult.observe(this) {
                inviteInfo = it
                // The adapter gets the QR path for its poster pages before the share view is
                // built.
                bannerAdapter?.setAppQrcodeUrl(inviteInfo?.qrcode)
                isLoadBanner = true
                if (isLoadQrCode) {
                    loadShareView()
                }
            }
            it.getWalletDetailResult.observe(this){result->
                tvBalance?.text = "${result.getAllBalance()} 元"
            }
        }
    }

    private fun getPermission() {
        val requestCallback = RequestCallback { allGranted, grantedList, deniedList ->
            if (allGranted) {
                savePosterView()
            }
        }
        val permissionList = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        PermissionUtil.requestPermission(
            this as AppCompatActivity,
            requestCallback,
            true,
            *permissionList
        )
    }

    private fun loadShareView() {
        // Stops when the adapter has no posters. If the adapter itself is null, the comparison is
        // null against 0, which is false, so execution continues.
        if (bannerAdapter?.itemCount == 0) {
            return
        }
        // Always uses the first poster, whichever page the user is viewing.
        val posterData = bannerAdapter?.getData(0)

        // Lay out the share view off-screen at full screen size so it can be turned into a bitmap
        shareView = LayoutInflater.from(
            mContext
        ).inflate(R.layout.view_share_image, null, false)
        // The inflated view is never attached to a window, so it is measured and laid out with
        // EXACTLY specs at the screen's pixel size. Without this its size stays 0 and the later
        // bitmap would be empty.
        val metrics: DisplayMetrics = mContext.resources.displayMetrics
        val widthPixels = metrics.widthPixels
        val heightPixels = metrics.heightPixels
        shareView?.measure(
            View.MeasureSpec.makeMeasureSpec(widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(heightPixels, View.MeasureSpec.EXACTLY)
        )
        shareView?.layout(
            0, 0, widthPixels, heightPixels
        )
        val sharePoster = shareView?.findViewById<ImageView>(R.id.iv_poster)
        val shareQrCode = shareView?.findViewById<ImageView>(R.id.iv_app_qrcode)

        if (null != posterData) {
            // Image paths are relative and get the LocalCacheUtil.cdnUrl prefix; the QR path below
            // is built the same way.
            val imgPath = LocalCacheUtil.cdnUrl + posterData
            ImageManager.getInstance()
                .load(
                    LibCore.mContext, imgPath, sharePoster,
                    object : IResourceTarget {
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ) {
                            // Sets the drawable on the detached view and records success for
                            // savePosterView.
                            sharePoster?.setImageDrawable(resource)
                            isLoadShareBg = true
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ) {
                        }
                    }
                )
            LogUtil.e("请求---海报--$imgPath")

            val imgCodePath = LocalCacheUtil.cdnUrl + inviteInfo?.qrcode
            ImageManager.getInstance()
                .load(
                    LibCore.mContext, imgCodePath, shareQrCode,
                    object : IResourceTarget {
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ) {
                            shareQrCode?.setImageDrawable(resource)
                            isLoadShareQrCode = true
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ) {
                        }
                    }
                )
        }
    }

    private fun savePosterView() {
        // Returns silently until both share images have loaded, so a tap soon after the screen
        // opens may save nothing.
        if (!isLoadShareBg) {
            return
        }
        if (!isLoadShareQrCode) {
            return
        }
        try {
            val shareBitmap = shareView?.let { PublicUtils.viewConversionBitmap(it) }

            if (shareBitmap == null) {
                return
            }
            // The bitmap is offered in a share dialog and also written to the gallery. Any
            // exception from either step is only logged.
            ShareUtils.showShareFileDialog(shareBitmap, mContext)
            PublicUtils.saveImageToGallery(mContext, shareBitmap)
        } catch (e: Exception) {
            LogUtil.e("分享图片失败")
        }
    }

    /**
     * The base title bar is hidden because the layout draws its own top bar.
     */
    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(
                Intent(context, NewInviteFriendActivity::class.java)
            )
        }
    }
}
