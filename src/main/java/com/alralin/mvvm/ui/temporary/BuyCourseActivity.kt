/*
 * Shows a purchasable course page in a WebView together with its coin price, and lets the user buy
 * the course. initView looks up views and attaches click listeners, initData asks the view model
 * for the course, and initObserver reacts to the two LiveData results. The course result fills id
 * and coin, which the confirm dialog and the purchase request read later, so a purchase relies on
 * that data having arrived. The buy result either shows a success toast or, for code 104, offers
 * to open the coin recharge screen.
 */
package com.alralin.mvvm.ui.temporary

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.Gravity
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.dialog.CommonNoticeDialog
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.belretix.ylde.R
import com.alralin.mvvm.model.request.BuyCourseReq
import com.alralin.mvvm.ui.vip_center.RechargeCoinActivity
import com.alralin.mvvm.viewmodel.viewmodel.TemporaryViewModel
import com.alralin.utils.ShapeUtils
import com.calrolix.lib_core.util.ToastUtils

/**
 * Description: 购买教程
 */
class BuyCourseActivity : BaseMvvmActivity<TemporaryViewModel>() {

    private var layoutTopTitle: ConstraintLayout? = null
    private var ivBack: ImageView? = null
    private var mWebView: WebView? = null
    private var tvPrice: TextView? = null
    private var tvConfirm: TextView? = null
    /**
     * Course id from the latest getCourseResult; it stays null until that result arrives, and in
     * that case buyCourse sends 0.
     */
    private var id: Int? = null
    /**
     * Price shown in the confirm dialog, set together with tvPrice from activateCoinPrice.
     */
    private var coin: Int? = null

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, BuyCourseActivity::class.java))
        }
    }

    /**
     * Returns false because the screen draws its own title layout and pads it below the status bar
     * in initTitle.
     */
    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_buy_course
    }

    /**
     * initTitle must run before setListener, since the listeners attach to views that initTitle
     * looks up; in the other order the safe calls would skip them without an error.
     */
    override fun initView() {
        initTitle() //初始化标题
        setListener()

    }

    override fun initData() {
        getCourseData()
    }

    override fun initObserver() {
        mViewModel?.apply {

            getCourseResult.observe(this@BuyCourseActivity){ date ->
                id = date.id
                // A null image path loads an empty URL rather than skipping the load.
                mWebView?.loadUrl(date.activateImagePath ?: "")
                tvPrice?.text = date.activateCoinPrice.toString()
                coin = date.activateCoinPrice
            }

            // Only codes 200 and 104 are handled; any other code leaves the screen unchanged with
            // no feedback.
            getBuyCourseResult.observe(this@BuyCourseActivity){ code ->
                when(code){
                    200 -> {
                        ToastUtils.show("购买成功")
                    }
                    104 -> {
                        showNoticeDialog()
                    }
                }
            }

        }
    }

    private fun initTitle() {
        setStatusBar(false)
        layoutTopTitle = findViewById(R.id.layout_top_title)
        // Top padding equal to the status bar height keeps the title below it, because the window
        // is not fitted to system windows.
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        ivBack = findViewById(R.id.iv_page_back)
        mWebView = findViewById(R.id.webView)
        tvPrice = findViewById(R.id.tv_price)
        tvConfirm = findViewById(R.id.tv_confirm)
        // The button background is built in code from color_FFF1E1BF through
        // ShapeUtils.commonShape.
        tvConfirm?.background = ShapeUtils.commonShape(resources.getColor(R.color.color_FFF1E1BF),6f)
        initWebView()
    }

    private fun setListener() {
        ivBack?.setOnClickListener {
            finish()
        }

        tvConfirm?.setOnClickListener { view ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {return@setOnClickListener}
            showBuyNoticeDialog()
        }
    }

    /**
     * 获取购买教程数据
     */
    private fun getCourseData(){
        mViewModel?.let { vm ->
            vm.getCourse()
        }
    }

    private fun buyCourse(){
        val req = BuyCourseReq(
            id = id ?: 0
        )
        mViewModel?.let { vm ->
            vm.buyCourse(req)
        }
    }

    private fun showNoticeDialog(){
        val dialog: CommonNoticeDialog =
            CommonNoticeDialog.newInstance()
        dialog.setContent("金币不足，立即前往金币充值")
        dialog.setTitleVisible(true)
        dialog.setContentGravity(Gravity.CENTER_HORIZONTAL)
        dialog.showNow(
            supportFragmentManager,
            ""
        )
        dialog.setOnClickRightBtn {
            // Opens the recharge screen without finishing this one, so the user can come back and
            // try again.
            RechargeCoinActivity.start(mContext)
        }
    }

    private fun showBuyNoticeDialog(){
        val dialog: CommonNoticeDialog = CommonNoticeDialog.newInstance()
        // The amount shown is coin as last set by getCourseResult.
        dialog.setContent("确认消耗${coin}金币参与吗？")
        dialog.setTitleVisible(true)
        dialog.setContentGravity(Gravity.CENTER_HORIZONTAL)
        dialog.showNow(
            supportFragmentManager,
            ""
        )
        dialog.setOnClickRightBtn {
            // The purchase request is sent only after the user confirms with the right-hand
            // button; its result comes back through getBuyCourseResult.
            buyCourse()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(){
        val settings = mWebView?.settings
        settings?.domStorageEnabled = true
        settings?.allowFileAccess = true
        settings?.cacheMode = WebSettings.LOAD_DEFAULT
        settings?.setAppCacheEnabled(true)
        settings?.javaScriptEnabled = true
        settings?.loadWithOverviewMode = true
        settings?.useWideViewPort = true
        mWebView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // mixedContentMode exists from API 21 and safeBrowsingEnabled from API 26, which is why
        // these version checks are needed; mixed content is never allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) settings?.mixedContentMode =
            WebSettings.MIXED_CONTENT_NEVER_ALLOW
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) settings?.safeBrowsingEnabled = false
    }
}
