/*
 * Shows a web page in a WebView inside an MVVM activity and lets that page call into the app
 * through a JavaScript bridge registered as "android". Callers reach the activity through start,
 * which puts the URL and title into the intent; initView reads them back, sets up the title bar,
 * WebView, WeChat API and a bus listener, then loads the URL. Bridge calls arrive off the main
 * thread and post to the UI thread before touching dialogs or views. Poster-save and download
 * requests store their input in fields, set type, and finish in the storage-permission callback,
 * while login and payment requests go through the view model, whose results are handled in
 * initObserver.
 */
package com.alralin.webview

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ThreadUtils
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.constant.BaseUrlConstant
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.PublicUtils
import com.belretix.ylde.R
import com.alralin.OneKeyLoginUtil
import com.alralin.alipay.AlipayUtil
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.JiFenEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.dialog.DownloadAppDialog
import com.alralin.mvvm.dialog.IntegralWithdrawMethodDialog
import com.alralin.mvvm.model.request.GetUserInfoByIdReq
import com.alralin.mvvm.model.request.OneKeyLoginReq
import com.alralin.mvvm.model.request.PayForUnlockOrVipReq
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.utils.IntentUtils
import com.alralin.utils.ToastUtil
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.utils.Util
import com.permissionx.guolindev.callback.RequestCallback
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class WebActivity : BaseMvvmActivity<MhxqViewModel>() {

    private val TAG = "请求--WebActivity--"
    var mWebView: WebView? = null
    private var ivClose: ImageView? = null
    private var ivBack: ImageView? = null
    private var layoutTopTitle: ConstraintLayout? = null
    private var tvTitle: TextView? = null

    /**
     * Set to false by the first loginExpired call, so the one-key login screen opens at most once
     * per activity; onDestroy sets it back to true.
     */
    private var isFirstTime: Boolean = true
    private var webUrl: String? = ""
    private var webTitle: String? = ""
    private var privacyLayout: RelativeLayout? = null
    /**
     * Selects what getPermission does once storage access is granted: 1 saves the poster, 2 opens
     * the download dialog.
     */
    private var type = 1
    private var api: IWXAPI? = null


    companion object {
        @JvmStatic
        fun start(context: Context, url: String?, title: String?) {
            if (url.isNullOrEmpty()) {
                ToastUtils.show("链接错误")
                return
            }
            val intent = Intent(context, WebActivity::class.java)
                .putExtra("data", url)
                .putExtra("title", title)
            context.startActivity(intent)
        }
    }


    override fun getLayoutId() = R.layout.activity_web

    /**
     * Order matters: views must be bound before the title bar and WebView are configured, and the
     * WebView needs its settings, bridge and clients before loadWebUrl runs. The loading dialog
     * shown last is hidden by onProgressChanged once progress passes 70.
     */
    override fun initView() {
         webUrl = intent?.getStringExtra("data")
         webTitle = intent?.getStringExtra("title")
        keepScreenOn()
        initDataView()
        // The listener reloads the page after a successful login and is removed again in
        // onDestroy.
        Bus.getInstance().addListener(function)
        regToWx()
        //设置头部标题
        setWebTitle()
        //设置WebView
        setWebView()
        //加载网页
        loadWebUrl()
        showLoadingDialog()
    }

    private fun initDataView() {
        mWebView = findViewById(R.id.webView)
        ivClose = findViewById(R.id.iv_close)
        ivBack = findViewById(R.id.iv_back)
        layoutTopTitle = findViewById(R.id.layout_top_view)
        tvTitle = findViewById(R.id.tv_page_title)

    }

    private fun loadWebUrl() {
        // A null or empty URL loads nothing but is still logged.
        if (!webUrl.isNullOrEmpty()) {
            mWebView?.loadUrl(webUrl!!)
        }
        LogUtil.e("${TAG}H5Activity url:${webUrl}")
    }

    private fun setWebTitle() {
        // The header shows only when a title was passed in; the back and close icons both just
        // finish the activity.
        if (webTitle.isNullOrEmpty()) {
            layoutTopTitle?.visibility = View.GONE
        } else {
            layoutTopTitle?.visibility = View.VISIBLE
            tvTitle?.text = webTitle
        }
        ivBack?.setOnClickListener {
            finish()
        }
        ivClose?.setOnClickListener {
            finish()
        }
    }

    private fun regToWx() {
        // AppId
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun setWebView() {
        val webSettings: WebSettings? = mWebView?.settings
        webSettings?.domStorageEnabled = true
        webSettings?.allowFileAccess = true
        webSettings?.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings?.setAppCacheEnabled(true)
        webSettings?.javaScriptEnabled = true
        webSettings?.loadWithOverviewMode = true
        webSettings?.useWideViewPort = true
        mWebView?.setLayerType(View.LAYER_TYPE_HARDWARE, null) //开启硬件加速
        //定义网页和App之间交互的类
        mWebView?.addJavascriptInterface(JsCallBack(), "android")

        // From API 21 on, pages served over https may not load http subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }

        if (Build.VERSION.SDK_INT >= 26) {
            webSettings?.safeBrowsingEnabled = false
        }

        mWebView?.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                if (!title.isNullOrEmpty() && title.contains("http")) {

                }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Progress runs from 0 to 100, so any value from 71 up, such as 71 or 100, hides
                // the dialog; later calls simply hide it again.
                if (newProgress > 70) {
                    hideLoadingDialog()
                }
            }
        }

        mWebView?.webViewClient = object : WebViewClient() {
            // Every URL is claimed by returning true, so the WebView never navigates on its own:
            // Alipay links go to an external app, http(s) links on the start page's host are
            // loaded explicitly, other hosts open outside, and any other scheme is dropped.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                //调用支付宝
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    // Steps the WebView back before handing the Alipay link to another app; if
                    // launching the intent throws, the exception is caught and a toast asks the
                    // user to install Alipay.
                    mWebView?.goBack()
                    try {
                        startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                    } catch (e: Exception) {
                        ToastUtils.show("未检测到支付宝客户端，请安装后重试。")
                    }
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    // Only the opened page's host loads here, where the page reaches the app's JS
                    // bridge; any other site opens in the browser.
                    if (Uri.parse(url).host == Uri.parse(webUrl).host) {
                        view.loadUrl(url)
                    } else {
                        IntentUtils.openLink(this@WebActivity, url)
                    }
                }
                //实现拦截，不写返回true,不会实现拦截的功能
                return true
            }
        }
    }

    override fun initData() {

    }

    /**
     * Wires view-model results: a payment order goes to AlipayUtil; a one-key login result is
     * stored, shown as a toast, then triggers getUserInfoById, whose result is stored through
     * MyApplication. If mViewModel is null nothing is observed.
     */
    override fun initObserver() {
        mViewModel?.let { vm ->
            vm.unlockPlayResult.observe(this) {
                AlipayUtil.alipayPayTask(it, mContext)
                AlipayUtil.alipayPaySuccess = {

                }
            }
            vm.oneKeyLoginResult.observe(this) {
                handleLoginInfo(it)
                ToastUtil.showToast(mContext, "登录成功")
                getUserInfoById()
            }
            vm.getUserInfoByIdResult.observe(this) {
                handleUserInfo(it)
            }
        }
    }

    override fun isShowTitleBar() = false

    /**
     * When the back key is pressed and the WebView has history, the activity is finished;
     * super.onKeyDown runs in every case.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null && mWebView!!.canGoBack()) {
                finish()
            }
        }

        return super.onKeyDown(keyCode, event)

    }


    /**
     * Tears down the WebView before super, sends JiFenEvent(true) to bus listeners, and
     * unregisters the login listener added in initView.
     */
    override fun onDestroy() {
        mWebView?.removeAllViews()
        mWebView?.destroy()
        isFirstTime = true
        Bus.getInstance().sendEvent(JiFenEvent(true))
        Bus.getInstance().removeListener(function)
        super.onDestroy()
    }

    /**
     * Declared after initView but initialized during construction, so it already exists when
     * initView registers it. Only successful LoginEvents reload the page; every other event is
     * ignored.
     */
    private val function = object : IBusListener {
        override fun onBusEvent(event: BusEvent?) {
            if (event is LoginEvent && event.isSuccess) {
                loadWebUrl()
            }
        }
    }

    /**
     * Builds a login request from the cached OAID and the given token; the result arrives through
     * oneKeyLoginResult.
     */
    private fun oneKeyLogin(token: String) {
        val oneKeyLoginReq = OneKeyLoginReq()
        oneKeyLoginReq.oaid = LocalCacheUtil.getOaid()
        oneKeyLoginReq.token = token
        mViewModel?.oneKeyLogin(oneKeyLoginReq)
    }

    private fun getUserInfoById() {
        mViewModel?.getUserInfoById(GetUserInfoByIdReq(UserInfoUtil.getUserId()))
    }

    /**
     * Asks the view model for an unlock order with payType 1 and type 1; unlockPlayResult then
     * hands the order to AlipayUtil.
     */
    private fun payUnlockPlay() {
        val payForUnlockOrVipReq = PayForUnlockOrVipReq()
        payForUnlockOrVipReq.payType = 1
        payForUnlockOrVipReq.type = 1
        mViewModel?.unlockPlay(payForUnlockOrVipReq)
    }

    /**
     * WebView calls these methods on its own background thread rather than the main thread, which
     * is why the ones that show dialogs or navigate post to the UI thread first.
     */
    inner class JsCallBack {

        //通知web页过期
        @JavascriptInterface
        fun loginExpired(value: String?) {
            LogUtil.d("${TAG} loginExpired() is Called! $value")
            // Only the first call opens the login screen; later calls just log.
            if (isFirstTime) {
                isFirstTime = false
                ThreadUtils.runOnUiThread { OneKeyLoginUtil.setAuthThemeConfig(this@WebActivity) }
            }
        }

        @JavascriptInterface
        fun goDownLoad(value: String?) {
            LogUtil.d("${TAG}goDownLoad() is Called! $value")
            ThreadUtils.runOnUiThread {
                // type and downloadValue must be set before getPermission, because its callback
                // reads them; a null value becomes an empty string.
                type = 2
                downloadValue = value ?: ""
                getPermission()
            }
        }

        @JavascriptInterface
        fun goWeChatFriends(value: String) {
            LogUtil.d("$TAG goWeChatFriends() is Called!$value")
            if (MyApplication.isNotLogin()) {
                ToastUtils.show("请登录后，再进行分享")
            } else {
                // The share methods fetch a thumbnail over the network on the bridge thread; an
                // IOException is logged and that share is not sent.
                try {
                    shareWxFriend()
                } catch (e: IOException) {
                    LogUtil.e("$TAG shareWxFriend failed: ${e.message}")
                }
            }
        }

        @JavascriptInterface
        fun goCircleFriends(value: String) {
            LogUtil.d("$TAG goCircleFriends() is Called!$value")
            if (MyApplication.isNotLogin()) {
                ToastUtils.show("请登录后，再进行分享")
            } else {
                try {
                    shareWxCircle()
                } catch (e: IOException) {
                    LogUtil.e("$TAG shareWxCircle failed: ${e.message}")
                }
            }
        }

        @JavascriptInterface
        fun goDownLoadPoster(value: String) {
            LogUtil.d("$TAG goDownLoadPoste() is Called!$value")
            if (MyApplication.isNotLogin()) {
                ToastUtils.show("请登录后，再进行分享")
            } else {
                ThreadUtils.runOnUiThread {
                    type = 1
                    // Stores the page's encoded image string for savePoster, which reads it only
                    // after permission is granted.
                    posterString = value
                    getPermission()
                }
            }
        }

        @JavascriptInterface
        fun closeWebView(value: String) {
            LogUtil.d("$TAG closeWebView() is Called!$value")
            // Posting to the WebView runs the navigation on its thread: with history the page
            // steps back, otherwise the activity closes.
            mWebView?.post {
                if (mWebView?.canGoBack() == true) {
                    mWebView?.goBack()
                } else {
                    finish()
                }
            }

        }

        @JavascriptInterface
        fun payForWelfare(value: String) {
            LogUtil.d("$TAG payForWelfare () is Called!$value")
            // Runs on the bridge thread; the view-model request is not posted to the UI thread.
            payUnlockPlay()
        }

        @JavascriptInterface
        fun selectPayType(value: String) {
            LogUtil.d("${TAG}selectPayType() is Called!$value")
            ThreadUtils.runOnUiThread {
                if (MyApplication.isNotLogin()) {
                    ToastUtils.show("请登录后，再进行提现")
                } else {
                    // Choosing Alipay calls confirmPayType("1") in the page and choosing WeChat
                    // calls confirmPayType("2"); the script results are ignored.
                    val dialog = IntegralWithdrawMethodDialog.newInstance()
                    dialog.showNow(supportFragmentManager, "")
                    dialog.onSelectWithdrawAlipay = { _, _ ->
                        mWebView?.evaluateJavascript("confirmPayType(\"1\")") { _ ->

                        }
                    }
                    dialog.onSelectWithdrawWx = {
                        mWebView?.evaluateJavascript("confirmPayType(\"2\")", null)
                    }
                }
            }
        }
    }

    /**
     * Expects a string shaped like "prefix,payload" with at least one comma, so that index 1
     * exists after splitting; that part is Base64-decoded into bytes, decoded into a bitmap, and
     * saved to the gallery.
     */
    private fun savePoster() {
        var strings = posterString.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val bitmapArray =
            Base64.decode(strings[1], Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)
        PublicUtils.saveImageToGallery(mContext, bitmap)
    }

    private fun downloadApp() {
        DownloadAppDialog(mContext, downloadValue).show()
    }

    private var posterString = ""

    /**
     * Builds a WeChat webpage message pointing at the invite page with the user's invite code,
     * downloads the thumbnail over HTTP, and compresses it into thumbData through
     * Util.bmpToByteArray. WXSceneSession sends it to a chat, and the network I/O blocks the
     * calling thread.
     */
    @Throws(IOException::class)
    private fun shareWxFriend() {
        // 初始化一个WXWebpageObject对象，填写分享的网页地址
        val textObj = WXWebpageObject()
        textObj.webpageUrl =
            "https://download.share-app.example/#/?inviteCode=" + UserInfoUtil.getInviteCode()
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        val msg = WXMediaMessage(textObj)
        msg.title = "免费看剧还有福利 "
        msg.description = "您的好友邀请您一起看剧领奖励，娱乐大鱼免费版不仅看剧爽还能领奖励。"
        // 下面是能显示图片的
        val url =
            URL(BaseUrlConstant.host("https://h5.share-app.example/res/2023/08/31/20230831133620190.png"))
        val conn =
            url.openConnection() as HttpURLConnection
        conn.requestMethod = "GET"
        conn.doInput = true
        conn.connect()
        val `is` = conn.inputStream
        val bmp = BitmapFactory.decodeStream(`is`)
        `is`.close()
        val thumBmp = bmp
        msg.thumbData = Util.bmpToByteArray(thumBmp, true)
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("webpage")
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession
        api?.sendReq(req)
    }


    /**
     * Builds the same message as shareWxFriend, but WXSceneTimeline posts it to Moments instead of
     * a chat.
     */
    @Throws(IOException::class)
    private fun shareWxCircle() {
        // 初始化一个WXWebpageObject对象，填写分享的网页地址
        val textObj = WXWebpageObject()
        textObj.webpageUrl =
            "https://download.share-app.example/#/?inviteCode=" + UserInfoUtil.getInviteCode()
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        val msg = WXMediaMessage(textObj)
        msg.title = "免费看剧还有福利 "
        msg.description = "您的好友邀请您一起看剧领奖励，娱乐大鱼免费版不仅看剧爽还能领奖励。"
        // 下面是能显示图片的
        val url =
            URL(BaseUrlConstant.host("https://h5.share-app.example/res/2023/08/31/20230831133620190.png"))
        val conn =
            url.openConnection() as HttpURLConnection
        conn.requestMethod = "GET"
        conn.doInput = true
        conn.connect()
        val `is` = conn.inputStream
        val bmp = BitmapFactory.decodeStream(`is`)
        `is`.close()
        val thumBmp = bmp
        msg.thumbData = Util.bmpToByteArray(thumBmp, true)
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("webpage")
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneTimeline
        api?.sendReq(req)
    }


    /**
     * Makes a per-request transaction id by appending the current millis, so "webpage" at 12345 ms
     * gives "webpage12345"; a null type gives the millis alone.
     */
    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis()
            .toString() else type + System.currentTimeMillis()
    }

    private var downloadValue = ""
    /**
     * Only result is used, and it is passed on as the one-key login token.
     */
    private fun startResultActivity(code: Int, result: String) {
        oneKeyLogin(result)
    }

    private fun handleLoginInfo(data: UserInfo?) {
        // Null data is ignored; otherwise MyApplication stores the login info.
        data?.let { MyApplication.handleLoginInfo(it) }
    }

    private fun handleUserInfo(data: UserInfo?) {
        data?.let { MyApplication.handleUserInfo(it) }
    }

    private fun setPrivacyLayoutVisible() {
        privacyLayout?.visibility = View.VISIBLE
    }

    /**
     * Requests read and write access to external storage; if both are granted, type picks the
     * action, and if either is denied nothing happens.
     */
    private fun getPermission() {

        val requestCallback =
            RequestCallback { allGranted: Boolean, grantedList: List<String?>?, deniedList: List<String?>? ->
                if (allGranted) {
                    if (type == 1) {
                        savePoster()
                    } else if (type == 2) {
                        downloadApp()
                    }
                }
            }
        // 申请存储权限
        PermissionUtil.requestPermission(
            this@WebActivity, requestCallback, true,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

    }


}
