/*
 * Shows a web page passed in by Intent extras and serves it a JavaScript bridge object named
 * "android" whose calls start one-key login, poster saving, app downloads, WeChat shares, an
 * Alipay unlock payment, a withdrawal-method picker and speech red packets. Bridge calls run off
 * the UI thread and hop onto it before touching views or dialogs. Poster and download requests
 * share the `type` field: a bridge call sets it and its payload, then `getPermission` reads it
 * once storage access is granted. Login and payment results come back through view-model LiveData
 * observers. A bus listener reloads the page after a login event and offers a reward dialog after
 * a watched video.
 */
package com.alralin.webview

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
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

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar

import com.blankj.utilcode.util.ThreadUtils
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.MainThread
import com.calrolix.lib_core.constant.BaseUrlConstant
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.PublicUtils
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.alralin.OneKeyLoginUtil
import com.alralin.ad_video.XlxSpeechVoiceUtil
import com.alralin.alipay.AlipayUtil
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.JiFenEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.common.utility.bus.event.LookVideoEvent
import com.alralin.mvvm.common.CheckUtil
import com.alralin.mvvm.dialog.CollectRewardVideoDialog
import com.alralin.mvvm.dialog.DownloadAppDialog
import com.alralin.mvvm.dialog.IntegralWithdrawMethodDialog
import com.alralin.mvvm.dialog.app.AppLoginDialog
import com.alralin.mvvm.model.request.GetUserInfoByIdReq
import com.alralin.mvvm.model.request.OneKeyLoginReq
import com.alralin.mvvm.model.request.PayForUnlockOrVipReq
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.utils.AbScreenUtils
import com.alralin.utils.IntentUtils
import com.alralin.utils.ToastUtil
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.utils.Util
import com.permissionx.guolindev.callback.RequestCallback
import com.tb.mob.R
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

import org.json.JSONObject

class WebWelfareActivity : BaseMvvmActivity<MhxqViewModel>() {

    var mWebView: WebView? = null
    private var ivClose: ImageView? = null
    private val TAG = "请求--WebWelfareActivity--"
    /**
     * Lets `loginExpired` open the login flow only once; later calls are ignored until `onDestroy`
     * sets it back to true.
     */
    private var isFirstTime = true
    private var webUrl: String? = ""
    private var webTitle: String? = ""

    private var api: IWXAPI? = null
    /**
     * Selects what `getPermission` does after a grant: 1 saves the poster from `posterString`, 2
     * opens the download dialog for `downloadValue`. Each bridge call sets this before requesting
     * permission.
     */
    private var type = 1
    private var privacyLayout: RelativeLayout? = null
    /**
     * Registered on the bus in `initView` and removed in `onDestroy`. A successful login reloads
     * `webUrl`, so the page is requested again after sign-in.
     */
    private val function = IBusListener { busEvent: BusEvent? ->
        if (busEvent is LoginEvent) {
            if (busEvent.isSuccess) {
                loadWebUrl()
            }
        } else if (busEvent is LookVideoEvent) {
            LogUtil.e("请求--福利页--语音红包观看结果--" + busEvent.isSuccess)
            // The reward dialog appears only for a successful video and only when `CheckUtil`
            // allows collecting. The 300 ms delay posts it to the main thread after this handler
            // returns.
            if (busEvent.isSuccess && CheckUtil.isCanCollectReward(this)) {
                MainThread.postDelayed({
                    CollectRewardVideoDialog.newInstance(5)?.apply {
                        rewardAmount = busEvent.rewardAmount
                        showNow(supportFragmentManager, "")
                    }
                }, 300)
            }
        }
    }

    override fun getLayoutId(): Int {
        return com.belretix.ylde.R.layout.activity_web_welfare
    }

    /**
     * Order matters here: the URL and title extras are read before the title bar is set up, and
     * the WebView settings, clients and bridge are installed before the first `loadWebUrl`.
     */
    override fun initView() {
        keepScreenOn()
        mWebView = findViewById(R.id.webView)
        ivClose = findViewById(R.id.iv_close)
        // Both extras come from `start`, which only launches this screen with a non-empty URL. The
        // title may still be null.
        webUrl = intent?.getStringExtra("data")
        webTitle = intent?.getStringExtra("title")
        Bus.getInstance().addListener(function)
        setFullScreen()
        regToWx()
        setWebTitle()
        setWebView()
        loadWebUrl()
    }

    override fun initData() {

    }

    private fun loadWebUrl() {
        // `let` runs even when `webUrl` is null. The null/empty check inside is what stops a load
        // of an empty address.
        webUrl.let {
            if (!it.isNullOrEmpty()) {
                mWebView?.loadUrl(it)
            }
        }
        LogUtil.e(TAG + "H5Activity url:" + webUrl)
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    private fun setWebTitle() {
        // With no title the whole top bar is hidden, and only the page and the close icon remain.
        if (webTitle.isNullOrEmpty()) {
            findViewById<ConstraintLayout>(com.belretix.ylde.R.id.layout_top_view)?.apply {
                visibility = View.GONE
            }
        } else {
            findViewById<ConstraintLayout>(com.belretix.ylde.R.id.layout_top_view)?.apply {
                visibility = View.VISIBLE
            }
            findViewById<TextView>(com.belretix.ylde.R.id.tv_page_title)?.apply {
                text = webTitle
            }
        }

        // The back arrow and the close icon (below) behave the same way: they step back through
        // the WebView history, and finish the activity once there is none.
        findViewById<ImageView>(com.belretix.ylde.R.id.iv_back)?.setOnClickListener {
            if (mWebView != null && mWebView!!.canGoBack()) {
                mWebView?.goBack()
            } else {
                finish()
            }
        }

        ivClose?.setOnClickListener {
            if (mWebView != null && mWebView!!.canGoBack()) {
                mWebView?.goBack()
            } else {
                finish()
            }
        }
    }

    private fun regToWx() {
        // Creates the WeChat API handle used by both share methods. If it is null, `sendReq` is
        // never called and shares do nothing.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true)
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun setWebView() {
        // 设置Web视图
        mWebView?.let {
            // JavaScript, DOM storage and wide-viewport layout are enabled so the page can run its
            // scripts and reach the bridge. The cache follows normal HTTP rules.
            val webSettings = it.settings
            webSettings?.domStorageEnabled = true
            webSettings?.allowFileAccess = true
            webSettings?.cacheMode = WebSettings.LOAD_DEFAULT
            webSettings?.setAppCacheEnabled(true)
            webSettings?.javaScriptEnabled = true
            webSettings?.loadWithOverviewMode = true
            webSettings?.useWideViewPort = true
            it.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // Methods marked `@JavascriptInterface` in `JsCallBack` become callable from page
            // script as `android.<method>(value)`.
            mWebView?.addJavascriptInterface(JsCallBack(), "android")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // An HTTPS page may not load any HTTP subresource.
                webSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                webSettings?.safeBrowsingEnabled = false
            }
            it.webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(webView: WebView?, s: String?) {
                    super.onReceivedTitle(webView, s)
                    if (!s.isNullOrEmpty() && s.contains("http")) {

                    }
                }

                override fun onProgressChanged(webView: WebView, i: Int) {
                    super.onProgressChanged(webView, i)
                    // The bar follows the load percentage and hides at 100. For example, 40 shows
                    // it at 40 and 100 hides it.
                    findViewById<ContentLoadingProgressBar>(com.belretix.ylde.R.id.progress_bar)?.apply {
                        progress = i
                        visibility = if (i < 100) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }
                }
            }


            mWebView?.webViewClient = object : WebViewClient() {
                // Returning true means the WebView never follows a link on its own. Every URL is
                // either loaded explicitly, handed to another app, or dropped.
                override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                    // For Alipay scheme links, the WebView first steps back off the page that
                    // triggered them, then hands the link to the system. If no app can take it, a
                    // toast asks the user to install the Alipay client.
                    if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                        mWebView?.goBack()
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(url)
                                )
                            )
                        } catch (e: Exception) {
                            ToastUtils.show("未检测到支付宝客户端，请安装后重试。")
                        }
                        return true
                    } else if (url.startsWith("http")
                        || url.startsWith("https")
                    ) {
                        // Only the opened page's host loads here, where the page reaches the app's
                        // JS bridge; any other site opens in the browser.
                        if (Uri.parse(url).host == Uri.parse(webUrl).host) {
                            webView.loadUrl(url)
                        } else {
                            IntentUtils.openLink(this@WebWelfareActivity, url)
                        }
                        return true
                    }
                    // Any other scheme (not Alipay and not http/https) is swallowed: it is neither
                    // loaded nor launched.
                    return true
                }
            }

        }

    }

    override fun initObserver() {
        mViewModel?.apply {
            // The unlock order from `payUnlockPlay` arrives here and is passed to `AlipayUtil` to
            // start payment. The success callback is left empty.
            unlockPlayResult.observe(this@WebWelfareActivity) {
                AlipayUtil.alipayPayTask(it, mContext)
                AlipayUtil.alipayPaySuccess = {

                }
            }
            // Steps after a one-key login: store the login data, toast, request the full profile
            // (handled by the observer below), then close the carrier auth screen.
            oneKeyLoginResult.observe(this@WebWelfareActivity) {
                handleLoginInfo(it)
                ToastUtil.showToast(mContext, "登录成功")
                getUserInfoById()
                OneKeyLoginManager.getInstance().finishAuthActivity()
            }
            getUserInfoByIdResult.observe(this@WebWelfareActivity) {
                handleUserInfo(it)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView?.canGoBack() == true) {
                finish()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * JsCallBack 用于和H5进行交互的回调
     */
    inner class JsCallBack {

        /**
         * 请求用户登录
         */
        @JavascriptInterface
        fun loginExpired(value: String?) {
            // Bridge methods run on a WebView background thread. That is why the login UI is
            // started through `ThreadUtils.runOnUiThread`.
            LogUtil.d(TAG + " loginExpired() is Called! " + value)
            if (isFirstTime) {
                isFirstTime = false
                ThreadUtils.runOnUiThread {
                    OneKeyLoginUtil.setAuthThemeConfig(mContext)
                    openLoginActivity(null)
                }
            }
        }

        /**
         * 请求下载App
         */
        @JavascriptInterface
        fun goDownLoad(value: String?) {
            LogUtil.d(TAG + "goDownLoad() is Called! " + value)
            // The payload string is kept for `downloadApp`. A null value becomes "", so the
            // download dialog always gets a non-null string.
            ThreadUtils.runOnUiThread {
                type = 2
                downloadValue = value ?: ""
                getPermission()
            }
        }

        /**
         * 请求分享到微信好友
         */
        @JavascriptInterface
        fun goWeChatFriends(value: String) {
            // The share runs directly on the bridge thread, off the UI thread. This lets
            // `fetchShareThumb` do its blocking network read here.
            LogUtil.d(TAG + " goWeChatFriends() is Called!" + value)
            if (MyApplication.isNotLogin()) {
                ToastUtils.show("请登录后，再进行分享")
            } else {
                shareWxFriend()
            }
        }

        /**
         * 请求分享到微信朋友圈
         */
        @JavascriptInterface
        fun goCircleFriends(value: String) {
            LogUtil.d(TAG + " goCircleFriends() is Called!" + value)
            if (MyApplication.isNotLogin()) {
                ToastUtils.show("请登录后，再进行分享")
            } else {
                shareWxCircle()
            }
        }

        /**
         * 请求下载海报
         */
        @JavascriptInterface
        fun goDownLoadPoster(value: String) {
            LogUtil.d(TAG + " goDownLoadPoste() is Called!" + value)
            if (MyApplication.isNotLogin()) {
                ToastUtils.show("请登录后，再进行分享")
            } else {
                // Sets `type` to 1 so the permission grant saves the poster. The value must be a
                // comma-separated data string that `savePoster` can split.
                ThreadUtils.runOnUiThread {
                    type = 1
                    posterString = value
                    getPermission()
                }
            }
        }

        /**
         * 请求关闭WebView页面
         */
        @JavascriptInterface
        fun closeWebView(value: String) {
            LogUtil.d(TAG + " closeWebView() is Called!" + value)
            // Posting to the WebView runs this history check on the UI thread, where WebView
            // methods must be called.
            mWebView?.post {
                if (mWebView != null && mWebView!!.canGoBack()) {
                    mWebView?.goBack()
                } else {
                    finish()
                }
            }
        }

        /**
         * 点击领取福利
         */
        @JavascriptInterface
        fun payForWelfare(value: String) {
            LogUtil.d(TAG + " payForWelfare () is Called!" + value)
            // No login check is made here. The order request runs directly from the bridge thread
            // through the view model.
            payUnlockPlay()
        }

        /**
         * 选择提现方式
         */
        @JavascriptInterface
        fun selectPayType(value: String) {
            LogUtil.d(TAG + "selectPayType() is Called!" + value)
            // The whole handler runs on the UI thread, so the early return after the toast skips
            // the dialog entirely.
            ThreadUtils.runOnUiThread {
                if (MyApplication.isNotLogin()) {
                    ToastUtils.show("请登录后，再进行提现")
                    return@runOnUiThread
                }
                val fragment = IntegralWithdrawMethodDialog.newInstance()
                fragment.showNow(supportFragmentManager, "")
                // Each choice reports back to the page by calling its `confirmPayType` script: "1"
                // for Alipay and "2" for WeChat. The Alipay callback's binding state and phone are
                // not used.
                fragment.onSelectWithdrawAlipay = { isBind, phone ->
                    mWebView?.evaluateJavascript("confirmPayType(\"1\")") {

                    }
                }
                fragment.onSelectWithdrawWx = {
                    mWebView?.evaluateJavascript("confirmPayType(\"2\")", null)
                }
            }
        }

        /**
         * 加载语音红包
         */
        @JavascriptInterface
        fun showSpeechVoice(value: String) {
            // Passes this activity as the host for the speech red-packet flow. Its outcome comes
            // back through the `LookVideoEvent` branch of the bus listener.
            ThreadUtils.runOnUiThread {
                XlxSpeechVoiceUtil.loadSpeechVoiceFromWelfare(this@WebWelfareActivity)
            }
        }
    }

    /**
     * Sends the carrier token together with the cached OAID. The result arrives through
     * `oneKeyLoginResult`.
     */
    private fun oneKeyLogin(token: String) {
        val request = OneKeyLoginReq().apply {
            oaid = LocalCacheUtil.getOaid()
            this.token = token
        }
        mViewModel?.oneKeyLogin(request)
    }

    /**
     * 获取个人信息
     */
    private fun getUserInfoById() {
        // Uses the user id just stored by `handleLoginInfo`, so this must run after login data is
        // saved.
        val request = GetUserInfoByIdReq(UserInfoUtil.getUserId())
        mViewModel?.getUserInfoById(request)
    }

    private fun payUnlockPlay() {
        // The payment type and order type are both fixed at 1 for every welfare purchase triggered
        // from the page.
        val request = PayForUnlockOrVipReq().apply {
            payType = 1
            type = 1
        }
        mViewModel?.unlockPlay(request)
    }

    private fun downloadApp() {
        DownloadAppDialog(mContext, downloadValue).show()
    }

    private var posterString = ""
    private fun savePoster() {
        // Splits on commas and drops trailing empty parts, then decodes element 1. For
        // "data:image/png;base64,QUJD" the split gives ["data:image/png;base64", "QUJD"], and
        // "QUJD" is Base64-decoded into the bitmap bytes.
        val list = posterString.split(",").dropLastWhile { it.isEmpty() }
        val decodeByte = Base64.decode(list[1], Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(decodeByte, 0, decodeByte.size)
        PublicUtils.saveImageToGallery(mContext, bitmap)
    }

    private var downloadValue = ""
    /**
     * Builds the WeChat transaction id as the prefix plus the current epoch milliseconds, for
     * example "webpage" followed by the millisecond count. A null prefix yields the milliseconds
     * alone.
     */
    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    /**
     * The share thumbnail, fetched on the calling thread. A failed fetch throws; the stream and
     * the connection are closed either way.
     */
    private fun fetchShareThumb(): Bitmap? {
        val url = BaseUrlConstant.host("https://h5.example/res/2023/08/31/20230831133620190.png")
        // This is a blocking HTTP GET. `decodeStream` returns null when the bytes are not an
        // image, and that null is what the share methods receive.
        val connection = URL(url).openConnection() as HttpURLConnection
        var input: InputStream? = null
        try {
            connection.requestMethod = "GET"
            connection.doInput = true
            connection.connect()
            input = connection.inputStream
            return BitmapFactory.decodeStream(input)
        } finally {
            try {
                input?.close()
            } catch (e: Exception) {
            }
            connection.disconnect()
        }
    }

    private fun shareWxFriend() {
        // A failed download abandons the share after logging it, so WeChat is never called without
        // a thumbnail attempt.
        val data = try {
            fetchShareThumb()
        } catch (e: Exception) {
            LogUtil.e(TAG + "shareWxFriend error: " + e.message)
            return
        }

        val webpage = WXWebpageObject().apply {
            webpageUrl = "https://download.example/#/?inviteCode=" + UserInfoUtil.getInviteCode()
        }
        val msg = WXMediaMessage(webpage).apply {
            title = "免费看剧还有福利 "
            description = "您的好友邀请您一起看剧领奖励，娱乐大鱼免费版不仅看剧爽还能领奖励。"
            thumbData = Util.bmpToByteArray(data, true)
        }
        val req = SendMessageToWX.Req().apply {
            transaction = buildTransaction("webpage")
            message = msg
            // The friend variant sends to a WeChat chat session. `shareWxCircle` is identical
            // except that it sends to the timeline.
            scene = SendMessageToWX.Req.WXSceneSession
        }
        api?.sendReq(req)
    }

    private fun shareWxCircle() {
        val data = try {
            fetchShareThumb()
        } catch (e: Exception) {
            LogUtil.e(TAG + "shareWxCircle error: " + e.message)
            return
        }

        val webpage = WXWebpageObject().apply {
            webpageUrl = "https://download.example/#/?inviteCode=" + UserInfoUtil.getInviteCode()
        }
        val msg = WXMediaMessage(webpage).apply {
            title = "免费看剧还有福利 "
            description = "您的好友邀请您一起看剧领奖励，娱乐大鱼免费版不仅看剧爽还能领奖励。"
            thumbData = Util.bmpToByteArray(data, true)
        }
        val req = SendMessageToWX.Req().apply {
            transaction = buildTransaction("webpage")
            message = msg
            // Sending to the timeline posts to the user's Moments instead of a chat.
            scene = SendMessageToWX.Req.WXSceneTimeline
        }
        api?.sendReq(req)
    }

    private fun openLoginActivity(activity: Activity?) {
        // The first callback reports whether the auth screen opened: code 1000 shows the privacy
        // layout, and any other code toasts `innerDesc` from the JSON in `s` and falls back to the
        // in-app login dialog. The second callback reports the login itself.
        OneKeyLoginManager.getInstance().openLoginAuth(
            true,
            { i, s ->
                try {
                    if (i != 1000) {
                        val jsonObject = JSONObject(s)
                        val innerDesc = jsonObject.optString("innerDesc")
                        AbScreenUtils.showToast(mContext, innerDesc)
                        skipToLoginDialog()
                    } else {
                        setPrivacyLayoutVisible()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            { i, s ->
                try {
                    when (i) {
                        1000 -> {
                            // On code 1000 the token is read from the JSON result and sent to the
                            // server through `oneKeyLogin`. Code 1011 only shows a toast. Any
                            // other code also hides the SDK loading indicator before the toast.
                            val token = JSONObject(s).getString("token")
                            startResultActivity(i, token)
                            activity?.finish()
                        }
                        1011 -> {
                            AbScreenUtils.showToast(this, JSONObject(s).optString("innerDesc"))
                        }
                        else -> {
                            OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                            AbScreenUtils.showToast(this, JSONObject(s).optString("innerDesc"))
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }

    private fun startResultActivity(code: Int, result: String?) {
        // The code argument is not used. Only a non-null token is forwarded to the login request.
        result?.let { oneKeyLogin(it) }
    }

    private fun handleLoginInfo(data: UserInfo?) {
        data?.let {
            MyApplication.handleLoginInfo(it)
        }
    }

    private fun handleUserInfo(data: UserInfo?) {
        data?.let {
            MyApplication.handleUserInfo(it)
        }
    }

    private fun skipToLoginDialog() {
        OneKeyLoginManager.getInstance().finishAuthActivity()
        AppLoginDialog.newInstance().showNow(supportFragmentManager, "")
    }

    private fun setPrivacyLayoutVisible() {
        privacyLayout?.visibility = View.VISIBLE
    }

    private fun getPermission() {
        // The callback acts only when every requested permission is granted. A denial does
        // nothing, and a `type` other than 1 or 2 does nothing either.
        val requestCallback = RequestCallback { allGranted: Boolean, _: List<String?>?, _: List<String?>? ->
            if (allGranted) {
                when (type) {
                    1 -> {
                        savePoster()
                    }

                    2 -> {
                        downloadApp()
                    }
                }
            }
        }
        // Storage read and write are requested together, because both the poster save and the
        // download path go through this one check.
        val permissionArr: Array<String> = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        PermissionUtil.requestPermission(this as AppCompatActivity, requestCallback, true, *permissionArr)
    }

    /**
     * The WebView is destroyed before the activity, and `JiFenEvent` tells other bus listeners
     * this screen is closing. Removing the listener stops the bus from calling into a finished
     * activity.
     */
    override fun onDestroy() {
        mWebView?.removeAllViews()
        mWebView?.destroy()
        isFirstTime = true
        Bus.getInstance().sendEvent(JiFenEvent(true))
        Bus.getInstance().removeListener(function)
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, url: String?, title: String?) {
            // An empty or null URL never opens the screen; the user sees a link-error toast
            // instead. The title may be null, which hides the top bar.
            if (!url.isNullOrEmpty()) {
                context.startActivity(
                    Intent(context, WebWelfareActivity::class.java)
                        .putExtra("data", url)
                        .putExtra("title", title)
                )
            } else {
                ToastUtils.show("链接错误")
            }
        }
    }
}
