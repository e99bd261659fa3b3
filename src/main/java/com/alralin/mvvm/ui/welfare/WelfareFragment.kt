/*
 * Hosts the welfare H5 page in a WebView and connects it to the app. The page is loaded with the
 * session id in its URL, and is reloaded on a successful LoginEvent or when the voice-ad add
 * result arrives. The page calls back through JsCallBack, exposed to JavaScript as "android", to
 * show dialogs, share to WeChat, save a poster, go back or choose a withdrawal method. Navigation
 * is filtered in the WebViewClient: Alipay links go to that app and http links to other hosts go
 * to the browser. One-key login hands its token to MhxqViewModel.oneKeyLogin; the result is
 * stored, then a user-info fetch follows.
 */
package com.alralin.mvvm.ui.welfare

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.ThreadUtils
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.common.MainThread
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.PublicUtils
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.belretix.ylde.R
import com.alralin.ad_video.XlxSpeechVoiceUtil
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.common.utility.bus.event.LookVideoEvent
import com.alralin.contants.H5Contants
import com.alralin.mvvm.common.CheckUtil
import com.alralin.mvvm.dialog.CollectRewardVideoDialog
import com.alralin.mvvm.dialog.DownloadAppDialog
import com.alralin.mvvm.dialog.IntegralWithdrawMethodDialog
import com.alralin.mvvm.dialog.app.AppLoginDialog
import com.alralin.mvvm.model.request.GetUserInfoByIdReq
import com.alralin.mvvm.model.request.OneKeyLoginReq
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.utils.AbScreenUtils
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.utils.IntentUtils
import com.alralin.utils.Util
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import kotlin.jvm.JvmStatic

import org.json.JSONObject

private const val ARG_PARAM1 = "param1"

class WelfareFragment : BaseMvvmFragment<MhxqViewModel>() {
    private var api: IWXAPI? = null
    private val TAG = "请求--WelfareFragment---"
    private var privacyLayout: RelativeLayout? = null


    companion object {

        /**
         * Lives in the companion, so it is shared by every instance. Nothing in this class sets it
         * back to true, so loginExpired sends LoginEvent(false) only once.
         */
        var isFirstTime = true

        @JvmStatic
        fun newInstance(): WelfareFragment {
            val args = Bundle()
            val fragment = WelfareFragment()
            fragment.arguments = args
            return fragment
        }
    }

    inner class JsCallBack() {

        /**
         * 登录过期 重新登录
         */

        @JavascriptInterface
        fun loginExpired(value: String?) {
            LogUtil.d(TAG + "loginExpired() is Called! $value")
            // The first expired-login report asks for login through LoginEvent(false); every later
            // report is only logged.
            if (isFirstTime) {
                isFirstTime = false
                Bus.getInstance().sendEvent(LoginEvent(false))
            }
        }

        /**
         * 跳转到下载应用
         */
        @JavascriptInterface
        fun goDownLoad(value: String?) {
            LogUtil.d(TAG + "goDownLoad() is Called! $value")
            ThreadUtils.runOnUiThread {
                // context is null once the fragment is detached, and then no dialog is shown.
                context?.apply {
                    DownloadAppDialog(this, value!!).show()
                }
            }



        }

        /**
         * 分享微信好友
         */
        @JavascriptInterface
        fun goWeChatFriends(value: String) {
            LogUtil.d(TAG + "goWeChatFriends() is Called!" + value)

            // Sharing needs a logged-in user, because the shared link carries the user's invite
            // code.
            if (MyApplication.isNotLogin()) {
                ToastUtils.show("请登录后，再进行分享")
            } else {
                // Only IOException from fetching the thumbnail is caught here; the share is then
                // dropped after logging.
                try {
                    shareWx()
                } catch (e: IOException) {
                    LogUtil.e(TAG + "shareWx failed: " + e.message)
                }
            }

        }

        /**
         * 分享微信朋友圈
         */
        @JavascriptInterface
        fun goCircleFriends(value: String) {
            LogUtil.d(TAG + "goCircleFriends() is Called!" + value)

            if (MyApplication.isNotLogin()) {
                ToastUtils.show("请登录后，再进行分享")
            } else {
                try {
                    shareWxCircle()
                } catch (e: IOException) {
                    LogUtil.e(TAG + "shareWxCircle failed: " + e.message)
                }
            }
        }

        /**
         * 下载海报  保存到相册
         */
        @JavascriptInterface
        fun goDownLoadPoster(value: String) {
            LogUtil.d(TAG + "goDownLoadPoste() is Called!" + value)


            if (MyApplication.isNotLogin()) {
                ToastUtils.show("请登录后，再进行分享")
            } else {
                // The value is split on commas, and s[1], the segment after the first comma, is
                // taken as Base64 image data. For "header,AAAA" it decodes "AAAA".
                val s = value.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                val encodeByte = Base64.decode(s[1], Base64.DEFAULT)
                val decodedBitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.size)

                PublicUtils.saveImageToGallery(mContext, decodedBitmap)
            }
        }

        /**
         * 网页后退
         */
        @JavascriptInterface
        fun closeWebView(value: String) {
            LogUtil.d(TAG + "closeWebView() is Called!" + value)

            // The back step runs inside post, so it happens on the WebView's UI thread rather than
            // the bridge thread, and only when the page has history.
            requireView().findViewById<WebView>(R.id.wv_welfare)?.apply {
                post {
                    requireView().findViewById<WebView>(R.id.wv_welfare).apply {
                        if (canGoBack()) {
                            goBack()
                        }
                    }
                }
            }
        }


        @JavascriptInterface
        fun selectPayType(value: String) {
            LogUtil.d(TAG + "selectPayType() is Called!" + value)

            // When not logged in, login is requested through LoginEvent(false) and no dialog is
            // shown. Otherwise the choice goes back to the page through its confirmPayType
            // function: "1" from onSelectWithdrawAlipay and "2" from onSelectWithdrawWx. The type
            // and num arguments are not used.
            ThreadUtils.runOnUiThread {
                if (MyApplication.isNotLogin()) {
                    Bus.getInstance().sendEvent(LoginEvent(false))
                } else {
                    val dialog = IntegralWithdrawMethodDialog.newInstance()
                    dialog.showNow(childFragmentManager, "")
                    dialog.onSelectWithdrawAlipay = { type, num ->
                        requireView().findViewById<WebView>(R.id.wv_welfare)?.apply {
                            this.evaluateJavascript("confirmPayType(\"1\")") {

                            }
                        }
                    }
                    dialog.onSelectWithdrawWx = {
                        requireView().findViewById<WebView>(R.id.wv_welfare)?.apply {
                            this.evaluateJavascript("confirmPayType(\"2\")", null)
                        }
                    }
                }
            }
        }

        @JavascriptInterface
        fun showSpeechVoice(value: String) {
            // The voice ad is started on the UI thread with the host activity; requireActivity
            // throws if the fragment is detached.
            ThreadUtils.runOnUiThread {
                XlxSpeechVoiceUtil.loadSpeechVoiceFromWelfare(requireActivity())
            }
        }


    }


    override fun getLayoutRes(): Int = R.layout.fragment_welfare


    override fun initView(mRootView: View) {

        // Order matters: settings and the JS bridge (addWebView) and the clients (setWebClient)
        // must be in place before loadWebUrl starts the first load.
        Bus.getInstance().addListener(function)
        regToWx()

        addWebView()


        setWebClient()


        loadWebUrl()

        requireView().findViewById<TextView>(R.id.tv_back)?.setOnClickListener {
            requireView().findViewById<WebView>(R.id.wv_welfare)?.apply {
                if (canGoBack()) {
                    goBack()
                }
            }
        }
    }

    override fun initObserver() {
        // After one-key login succeeds: the returned user info is stored and a toast is shown. The
        // full user record is then requested by id, and the one-key auth screen is closed.
        mViewModel?.oneKeyLoginResult?.observe(this) {
            handleLoginInfo(it)
            ToastUtils.show("登录成功")
            getUserInfoById()
            OneKeyLoginManager.getInstance().finishAuthActivity()
        }

        mViewModel?.getUserInfoByIdResult?.observe(this) {
            handleUserInfo(it)
        }


        // Reloads the page with a fresh session URL when the voice-ad add result arrives.
        mViewModel?.goSpeechVoiceAddResult?.observe(this) {
            loadWebUrl()
        }

    }


    private fun goSpeechVoiceAdd() {
        mViewModel?.goSpeechVoiceAdd()
    }


    /**
     * Creates the WeChat API handle that shareWx and shareWxCircle send through.
     */
    private fun regToWx() {
        //应用在微信开放平台上的AppID
        api = WXAPIFactory.createWXAPI(requireContext(), "YOUR_WECHAT_APP_ID", true)
    }

    override fun onResume() {
        super.onResume()
        // Forwards the fragment's resume and pause to the WebView so the page's processing follows
        // the fragment's visibility.
        requireView().findViewById<WebView>(R.id.wv_welfare)?.onResume()

    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<WebView>(R.id.wv_welfare)?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {

        }
    }

    private fun loadWebUrl() {

        // History and cache are cleared before each load, so back navigation cannot reach pages
        // loaded with an earlier session URL, and the page is fetched fresh, matching
        // LOAD_NO_CACHE.
        requireView().findViewById<WebView>(R.id.wv_welfare)?.clearHistory()
        requireView().findViewById<WebView>(R.id.wv_welfare)?.clearCache(true)

        // The session id is appended straight after URL_FULI and followed by "&isFromApp=true";
        // with session id abc the URL ends in "abc&isFromApp=true".
        val fu_li_url = H5Contants.URL_FULI + UserInfoUtil.getSessionId() + "&isFromApp=true"
        requireView().findViewById<WebView>(R.id.wv_welfare)?.loadUrl(fu_li_url)
        // Resumes the WebView after loading, in case it was left paused.
        requireView().findViewById<WebView>(R.id.wv_welfare)?.onResume()

        // Only the base URL is logged; the session id is left out of the log.
        LogUtil.e(TAG + "fu_li_url:${H5Contants.URL_FULI}")
    }

    //webView 添加
    @SuppressLint("SetJavaScriptEnabled")
    private fun addWebView() {
        requireView().findViewById<WebView>(R.id.wv_welfare)?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // File access is off and caching is disabled. JavaScript is on because the page drives the
        // app through the "android" bridge registered below. Wide viewport with overview mode fits
        // the page to the screen width.
        val webSettings: WebSettings? = requireView().findViewById<WebView>(R.id.wv_welfare)?.settings
        webSettings?.domStorageEnabled = true
        webSettings?.allowFileAccess = false
        webSettings?.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings?.javaScriptEnabled = true
        webSettings?.loadWithOverviewMode = true
        webSettings?.useWideViewPort = true

        /**
         * 把本地的Java类放在js中可以被调取
         */
        requireView().findViewById<WebView>(R.id.wv_welfare)?.addJavascriptInterface(JsCallBack(), "android") // 本地的类
    }


    private fun setWebClient() {

        requireView().findViewById<WebView>(R.id.wv_welfare)?.webViewClient = object : WebViewClient() {
            // Alipay schemes (the "alipay" prefix also covers "alipays:") are opened in the
            // external app and never loaded here. Returning true stops the WebView from loading
            // them; the goBack keeps it on the page that made the request. If no app handles the
            // intent, a toast is shown instead.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                //支付特殊处理
                if (url?.startsWith("alipays:") == true || url?.startsWith("alipay") == true) {
                    requireView().findViewById<WebView>(R.id.wv_welfare)?.goBack()
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: Exception) {
                        ToastUtils.show("未检测到支付宝客户端，请安装后重试。")
                    }
                    return true
                }
                // Only the welfare page's host loads here, where the page reaches the app's JS
                // bridge; any other site opens in the browser.
                if (url?.startsWith("http") == true && Uri.parse(url).host != Uri.parse(H5Contants.URL_FULI).host) {
                    IntentUtils.openLink(requireContext(), url)
                    return true
                }
                // Anything else, including other non-http schemes, falls to the default, which
                // loads it in this WebView.
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

            }
        }

        requireView().findViewById<WebView>(R.id.wv_welfare)?.webChromeClient = object : WebChromeClient() {

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                if (! title.isNullOrEmpty()) {
                    if (title.contains("http")) {
                    }
                }
            }


            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }
        }
    }

    /**
     * Builds the login request from the cached OAID and the one-key token.
     */
    private fun oneKeyLogin(token: String) {
        val oneKeyLoginReq = OneKeyLoginReq()
        oneKeyLoginReq.oaid = LocalCacheUtil.getOaid()
        oneKeyLoginReq.token = token
        mViewModel?.oneKeyLogin(oneKeyLoginReq)
    }

    /**
     * 根据用户id获取用户信息
     */
    private fun getUserInfoById() {
        // The user id is read from UserInfoUtil at call time, after handleLoginInfo has run in the
        // login observer.
        val getUserInfoByIdReq = GetUserInfoByIdReq(UserInfoUtil.getUserId())

        mViewModel?.getUserInfoById(getUserInfoByIdReq)
    }

    private fun getUserInfo() {
        mViewModel?.getUserInfo()
    }

    /**
     * Two callbacks are given to the one-key login manager. The first handles opening the auth
     * page: code 1000 calls setPrivacyLayoutVisible, and any other code shows the result's
     * innerDesc and falls back to AppLoginDialog. The second handles the auth result: 1000 reads
     * "token", passes it to oneKeyLogin and finishes the given activity; 1011 only shows
     * innerDesc; any other code also hides the manager's loading view. JSON errors, such as a
     * missing "token", are caught and printed, so login just stops.
     */
    fun openLoginActivity(activity: Activity?) {
        OneKeyLoginManager.getInstance().openLoginAuth(
            true, { code, result ->
            try {
                if (code != 1000) {
                    val jsonObject = JSONObject(result)
                    val innerDesc = jsonObject.optString("innerDesc")
                    AbScreenUtils.showToast(requireContext(), innerDesc)
                    skipToLoginDialog()
                } else {
                    setPrivacyLayoutVisible()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, { code, result ->
            try {
                when (code) {
                    1000 -> {
                        val jsonObject = JSONObject(result)
                        val token = jsonObject.getString("token")
                        startResultActivity(code, token)
                        activity?.finish()
                    }
                    1011 -> {
                        val jsonObject = JSONObject(result)
                        val innerDesc = jsonObject.optString("innerDesc")
                        AbScreenUtils.showToast(requireContext(), innerDesc)
                    }
                    else -> {
                        OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                        val jsonObject = JSONObject(result)
                        val innerDesc = jsonObject.optString("innerDesc")
                        AbScreenUtils.showToast(requireContext(), innerDesc)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })

        return
    }

    private fun skipToLoginDialog() {
        // The auth screen is closed before the fallback login dialog is shown.
        OneKeyLoginManager.getInstance().finishAuthActivity()

        val mAppLoginDialog = AppLoginDialog.newInstance()
        mAppLoginDialog.showNow(childFragmentManager, "")
    }


    private fun startResultActivity(code: Int, result: String) {
        // Only the token is used; it starts the login request.
        oneKeyLogin(result)
    }


    private fun handleLoginInfo(data: UserInfo?) {
        data?.apply { MyApplication.handleLoginInfo(this) }
    }

    private fun handleUserInfo(data: UserInfo?) {
        data?.apply { MyApplication.handleUserInfo(this) }
    }

    fun setPrivacyLayoutVisible() {
        privacyLayout?.visibility = View.VISIBLE
    }

    /**
     * Reacts to LoginEvent and LookVideoEvent; other events are ignored. A successful login
     * reloads the page only while the fragment has a view, because loadWebUrl calls requireView,
     * which would throw without one. A successful LookVideoEvent shows the reward dialog 300 ms
     * later on the main thread, carrying the event's rewardAmount, and only when
     * CheckUtil.isCanCollectReward allows it.
     */
    private val function = IBusListener {
        when (it) {
            is LoginEvent -> {
                if (it.isSuccess && view != null) {
                    loadWebUrl()
                }
            }
            is LookVideoEvent -> {
                LogUtil.e("请求语音红包--${it.isSuccess}")
                if (it.isSuccess && CheckUtil.isCanCollectReward(requireActivity())) {
                    MainThread.postDelayed({
                        CollectRewardVideoDialog.newInstance(5).apply {
                            this.rewardAmount = it.rewardAmount
                            this.showNow(childFragmentManager, "")
                        }
                    }, 300)
                }
            }
        }
    }

    /**
     * Fetches the thumbnail image with a blocking HTTP GET and decodes it to a bitmap. It then
     * builds a web page message with the user's invite-code link and converts the thumbnail to
     * bytes. The message is sent to a WeChat chat session through api. A network failure throws
     * IOException to the caller, which is goWeChatFriends.
     */
    @Throws(IOException::class)
    private fun shareWx() {

        val downloadUrl = "https://h5.share-assets.example/res/2023/08/31/20230831133620190.png"
        val url = URL(downloadUrl)
        val con = url.openConnection() as HttpURLConnection
        con.requestMethod = "GET"
        con.doInput = true
        con.connect()
        val ins = con.inputStream
        val bitmap = BitmapFactory.decodeStream(ins)
        ins.close()

        //初始化一个WXWebpageObject对象，填写url
        val webPage = WXWebpageObject()
        webPage.webpageUrl = "https://download.share-assets.example/#/?inviteCode=${UserInfoUtil.getInviteCode()}"

        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        val msg = WXMediaMessage(webPage)
        msg.title = "免费看剧还有福利 "
        msg.description = "您的好友邀请您一起看剧领奖励，娱乐大鳄免费版不仅看剧爽还能领奖励。"
        msg.thumbData = Util.bmpToByteArray(bitmap, true)
        //构造一个Req
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("webpage") //transaction字段用于唯一标识一个请求
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession //发送到聊天界面　　// WXSceneTimeline 发送到朋友圈

        //调用api接口，发送数据到微信
        api?.sendReq(req)

    }

    /**
     * Gives each request a distinct transaction id by adding the current time in milliseconds to
     * the type. With type "webpage" and time 12345 the id is "webpage12345"; a null type yields
     * just "12345".
     */
    private fun buildTransaction(type: String?): String? {
        return if (type == null) System.currentTimeMillis()
            .toString() else type + System.currentTimeMillis()
    }

    /**
     * Same steps as shareWx, but the message goes to the WeChat timeline scene instead of a chat
     * session.
     */
    @Throws(IOException::class)
    private fun shareWxCircle() {

        val downloadUrl = "https://h5.share-assets.example/res/2023/08/31/20230831133620190.png"
        val url = URL(downloadUrl)
        val con = url.openConnection() as HttpURLConnection
        con.requestMethod = "GET"
        con.doInput = true
        con.connect()
        val ins = con.inputStream
        val bitmap = BitmapFactory.decodeStream(ins)
        ins.close()

        //初始化一个WXWebpageObject对象，填写url
        val webPage = WXWebpageObject()
        webPage.webpageUrl = "https://download.share-assets.example/#/?inviteCode=${UserInfoUtil.getInviteCode()}"

        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        val msg = WXMediaMessage(webPage)
        msg.title = "免费看剧还有福利 "
        msg.description = "您的好友邀请您一起看剧领奖励，娱乐大鳄免费版不仅看剧爽还能领奖励。"
        msg.thumbData = Util.bmpToByteArray(bitmap, true)
        //构造一个Req
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("webpage") //transaction字段用于唯一标识一个请求
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneTimeline //发送到朋友圈

        //调用api接口，发送数据到微信
        api?.sendReq(req)

    }
}
