/*
 * Hosts a full-screen WebView that loads the URL passed in the launching intent and links the page
 * to native payment and login flows. The page calls the "android" JavaScript interface to close
 * itself, to ask for a pay method (answered by calling confirmPayType back in the page), or to
 * report an expired login. An expired login opens the one-key login auth page, and its token goes
 * through the view model. The login result then triggers a user info fetch, and both results are
 * handed to MyApplication. Back presses walk the WebView history before finishing the activity.
 */
package com.alralin.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout

import androidx.lifecycle.Observer

import com.blankj.utilcode.util.ThreadUtils
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.belretix.ylde.R
import com.alralin.OneKeyLoginUtil
import com.alralin.app.MyApplication
import com.alralin.mvvm.dialog.IntegralWithdrawMethodDialog
import com.alralin.mvvm.dialog.app.AppLoginDialog
import com.alralin.mvvm.model.request.GetUserInfoByIdReq
import com.alralin.mvvm.model.request.OneKeyLoginReq
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.utils.AbScreenUtils
import com.alralin.utils.IntentUtils
import com.alralin.utils.ToastUtil
import com.calrolix.lib_core.util.ToastUtils

import kotlinx.android.synthetic.main.activity_web_recharge.*

import org.json.JSONObject

class WebRechargeActivity : BaseMvvmActivity<MhxqViewModel>(), WebJsHandlerHelper.OnClickListener {
    private val TAG = "请求--WebRechargeActivity--"
    private var webHandler: WebJsHandlerHelper? = null
    private var isFirstTime = true
    private var privacyLayout: RelativeLayout? = null

    /**
     * Read once from the "data" extra, falling back to an empty string. It is also the reference
     * host that shouldOverrideUrlLoading compares navigations against.
     */
    private val url: String by lazy {
        intent?.getStringExtra("data") ?: ""
    }

    companion object {
        @JvmStatic
        fun start(context: Context, url: String?) {
            // A null or empty URL only shows a toast, so this entry point never launches the
            // activity without a non-empty "data" extra.
            if (url.isNullOrEmpty()) {
                ToastUtils.show("链接错误")
            } else {
                context.startActivity(
                    Intent(context, WebRechargeActivity::class.java).putExtra(
                        "data", url
                    )
                )
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web_recharge
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    /**
     * Settings, the JS bridge and both clients are installed before loadUrl, so the first page
     * already has them.
     */
    override fun initView() {
        setFullScreen()
        addWebView()
        setWebClient()
        webview?.loadUrl(url)
        LogUtil.e(TAG + url)
    }

    override fun initData() {
        iv_close?.setOnClickListener {
            finish()
        }
    }

    override fun initObserver() {
        mViewModel?.run {
            // Login info is handled before getUserInfoById runs, because that request is built
            // from UserInfoUtil.getUserId().
            oneKeyLoginResult.observe(this@WebRechargeActivity, Observer {
                handleLoginInfo(it)
                ToastUtil.showToast(mContext, "登录成功")
                getUserInfoById()
                // Closes the auth page that openLoginActivity opened once the server login has
                // succeeded.
                OneKeyLoginManager.getInstance().finishAuthActivity()
            })
            getUserInfoByIdResult.observe(this@WebRechargeActivity) {
                handleUserInfo(it)
            }
        }
    }

    private fun addWebView() {
        WebViewHelper.setWebSettings(webview, this)
        webHandler = WebJsHandlerHelper()
        webHandler?.setOnClickListener(this)
        // Exposes JsCallBack to page scripts under the name "android", so the page calls it as
        // android.closeWebView(...) and so on.
        webview?.addJavascriptInterface(JsCallBack(), "android")
    }

    private fun setWebClient() {
        webview?.webViewClient = object : WebViewClient() {
            override fun shouldInterceptRequest(
                view: WebView?, request: WebResourceRequest?
            ): WebResourceResponse? {
                return super.shouldInterceptRequest(view, request)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?, url: String?
            ): Boolean {
                // Alipay scheme links are handed to an external app through ACTION_VIEW. If no app
                // can handle them, startActivity throws and a toast asks the user to install
                // Alipay. Both paths return true, so the WebView itself never loads the scheme.
                if (url?.startsWith("alipays:") == true || url?.startsWith("alipay") == true) {
                    view?.goBack()
                    try {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse(url)
                            )
                        )
                        return true
                    } catch (e: Exception) {
                        ToastUtils.show("未检测到支付宝客户端，请安装后重试。")
                        return true
                    }
                }
                // Only the opened page's host loads here, where the page reaches the app's JS
                // bridge; any other site opens in the browser.
                if (url?.startsWith("http") == true && Uri.parse(url).host != Uri.parse(this@WebRechargeActivity.url).host) {
                    IntentUtils.openLink(this@WebRechargeActivity, url)
                    return true
                }
                // Reached for same-host http links and for any scheme other than http or Alipay.
                // The default handling lets the WebView load them.
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
        webview?.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                if (!title.isNullOrEmpty() && title!!.contains("http")) {
                }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }
        }
    }

    inner class JsCallBack {
        /**
         * 关闭当前webView
         * @param callBackIndex
         */
        @JavascriptInterface
        fun closeWebView(callBackIndex: String) {
            LogUtil.d(this@WebRechargeActivity.TAG + " closeWebView() is Called!" + callBackIndex)

            // JavascriptInterface methods run on a WebView background thread, so view work is
            // posted to the WebView's thread.
            webview?.post {
                // Behaves like backUp: it pops page history if there is any, otherwise it closes
                // the activity.
                if (findViewById<WebView>(R.id.webview).canGoBack()) findViewById<WebView>(R.id.webview).goBack()
                else this@WebRechargeActivity.finish()
            }
        }

        /**
         * 充值显示餐单
         * 回调confirmPayType：1支付宝，2微信
         */
        @JavascriptInterface
        fun selectPayType(type: String) {
            LogUtil.d(this@WebRechargeActivity.TAG + "selectPayType() is Called!" + type)
            // Switches to the UI thread because showing the dialog and calling evaluateJavascript
            // need the main thread.
            ThreadUtils.runOnUiThread {
                // When not logged in, the page gets only a toast and never receives a
                // confirmPayType callback.
                if (MyApplication.isNotLogin()) {
                    ToastUtils.show("请登录后，再进行提现")
                    return@runOnUiThread
                }
                with(IntegralWithdrawMethodDialog.newInstance()) {
                    showNow(supportFragmentManager, "")
                    // Choosing Alipay sends "1" and choosing WeChat sends "2", matching the
                    // confirmPayType contract in the doc comment above.
                    onSelectWithdrawAlipay = { view1, data ->
                        webview?.evaluateJavascript("confirmPayType(\"1\")") {

                        }
                    }
                    onSelectWithdrawWx = {
                        webview?.evaluateJavascript("confirmPayType(\"2\")", null)
                    }
                }
            }
        }

        /**
         * 登录
         */
        @JavascriptInterface
        fun loginExpired(callBackIndex: String?) {
            LogUtil.d(this@WebRechargeActivity.TAG + " loginExpired() is Called! " + callBackIndex)
            // Only the first loginExpired call in this activity instance opens the login flow.
            // Later calls only log.
            if (isFirstTime) {
                isFirstTime = false
                // The auth theme is configured before openLoginAuth, so the auth page opens with
                // it.
                OneKeyLoginUtil.setAuthThemeConfig(this@WebRechargeActivity.mContext)
                openLoginActivity(null)
            }
        }
    }

    override fun onClick(loadUrl: String?) {
        LogUtil.e(TAG + "----recharge---：$loadUrl")
        runOnUiThread {
        }

    }

    /**
     * 本机号码一键登录
     */
    private fun oneKeyLogin(token: String?) {
        val reqBean = OneKeyLoginReq()
        reqBean.oaid = LocalCacheUtil.getOaid()
        reqBean.token = token
        mViewModel?.oneKeyLogin(reqBean)
    }

    private fun getUserInfoById() {
        val query = GetUserInfoByIdReq(UserInfoUtil.getUserId())
        mViewModel?.getUserInfoById(query)
    }

    /**
     * 闪验一键登录
     */
    private fun openLoginActivity(activity: Activity?) {
        // openLoginAuth takes two callbacks. The first reports whether the auth page opened, and
        // the second reports the user's login attempt on it. In both, any code other than 1000 is
        // treated as a failure, and s is JSON whose innerDesc is shown to the user.
        OneKeyLoginManager.getInstance()
            .openLoginAuth(true, { i, s ->
                try {
                    if (i != 1000) {
                        AbScreenUtils.showToast(
                            mContext, JSONObject(s).optString("innerDesc")
                        )
                        // When the auth page fails to open, it is closed and AppLoginDialog is
                        // shown in its place.
                        skipToLoginDialog() //关闭授权页
                    } else {
                        setPrivacyLayoutVisible() //协议条款页显示
                    }
                } catch (e: Exception) {
                    // A JSON parse failure on s is only printed, so the user sees no toast for it.
                    e.printStackTrace()
                }
            }, { i, s ->
                try {
                    if (i != 1000) {
                        // Code 1011 only shows a toast. Every other failure code also hides the
                        // auth page's loading indicator first.
                        when (i) {
                            1011 -> {
                                AbScreenUtils.showToast(
                                    this, JSONObject(s).optString("innerDesc")
                                )
                            }

                            else -> {
                                OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                                AbScreenUtils.showToast(
                                    this, JSONObject(s).optString("innerDesc")
                                )
                            }
                        }
                    } else {
                        val obj = JSONObject(s)
                        // getString throws if there is no token. The catch below then prints the
                        // error, and no login request is sent.
                        val token = obj.getString("token") //拿到token后去服务端验证
                        startResultActivity(i, token)
                        activity?.finish() //关闭授权页
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            })
    }

    private fun startResultActivity(code: Int, result: String) {
        // Passes the token to oneKeyLogin, which sends it with the cached oaid. The reply arrives
        // through the oneKeyLoginResult observer.
        oneKeyLogin(result)
    }

    /**
     * 处理登录成功后的信息
     */
    private fun handleLoginInfo(data: UserInfo?) {
        // A null result is ignored, and MyApplication is left unchanged.
        data?.let {
            MyApplication.handleLoginInfo(it)
        }
    }

    /**
     * 处理登录成功后的信息
     */
    private fun handleUserInfo(data: UserInfo?) {
        data?.let {
            MyApplication.handleUserInfo(it)
        }
    }

    private fun skipToLoginDialog() {
        // The auth page is closed before the dialog is shown, so the dialog is not left behind it.
        OneKeyLoginManager.getInstance().finishAuthActivity()
        AppLoginDialog.newInstance().showNow(supportFragmentManager, "")
    }

    /**
     * 协议条款页是否显示
     */
    fun setPrivacyLayoutVisible() {
        privacyLayout?.visibility = View.VISIBLE
    }

    override fun onBackPressed() {
        backUp()
    }

    /**
     * The back key is consumed and sent to backUp, the same path as onBackPressed. Every other key
     * returns false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                backUp()
                return true
            }

            else -> {}
        }
        return false
    }

    private fun backUp() {
        // A null webview also makes canGoBack() != true hold, so the activity simply finishes.
        if (webview?.canGoBack() != true) finish()
        else webview?.goBack()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the WebView when the activity is torn down, releasing the page and its JS
        // bridge.
        webview?.destroy()
    }
}
