/*
 * Hosts a WebView that loads the URL_HOME_ZUNXING page with the session id appended, and links it
 * to the app. initView sets up the WebView settings and the "android" JS bridge, installs the
 * client, then loads the page. Links to other hosts open outside the WebView. When a page whose
 * URL contains the video path finishes loading, the WebView steps back and that page opens in
 * WebActivity instead. Pause and resume are passed on to the WebView, and the page can ask the
 * WebView to go back through closeWebView.
 */
package com.alralin.mvvm.ui.home

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.belretix.ylde.R
import com.alralin.contants.H5Contants
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.utils.IntentUtils
import com.alralin.webview.WebActivity

class PlayletVipFragment : BaseMvvmFragment<MhxqViewModel>() {
    private val url: String = String().apply {

    }

    companion object {
        @JvmStatic
        fun newInstance() = PlayletVipFragment().apply {
            // No arguments are put in the bundle.
            arguments = Bundle().apply {
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_playlet_vip
    }

    override fun initObserver() {

    }

    /**
     * Settings, the bridge and the client are installed before loadUrl, so the first load already
     * uses them.
     */
    override fun initView(mRootView: View?) {
        addWebView()
        setWebClient()
        loadWebUrl()
    }

    private fun loadWebUrl() {
        // Parameters are joined with "&" rather than "?", so they extend the query the base URL
        // already carries. agentCode is sent with an empty value.
        requireView().findViewById<WebView>(R.id.wv_theatre)?.loadUrl(
            H5Contants.URL_HOME_ZUNXING + "&sessionId=" + UserInfoUtil.getSessionId() + "&agentCode=" + "&isFromApp=true"
        )
    }

    override fun onPause() {
        super.onPause()
        // Pauses the WebView's processing while the fragment is not in the foreground.
        requireView().findViewById<WebView>(R.id.wv_theatre)?.onPause()//暂停
        LogUtil.e("请求--PlayletVipFragment--onPause");
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<WebView>(R.id.wv_theatre)?.onResume()//继续运行
        LogUtil.e("请求--PlayletVipFragment--onResume");

        getMusicActiveStatus()
    }

    private fun getMusicActiveStatus(){
        // A null mContext makes am, and so isMusicActive, null; the log then prints null.
        val am = mContext?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        val isMusicActive = am?.isMusicActive

        if (isMusicActive == true){

        }

        LogUtil.e("请求--PlayletVipFragment--isMusicActive--$isMusicActive");
    }

    private fun addWebView() {
        // Renders the WebView on a hardware layer.
        requireView().findViewById<WebView>(R.id.wv_theatre)?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        requireView().findViewById<WebView>(R.id.wv_theatre)?.settings?.apply {
            domStorageEnabled=true
            // File access is off, and LOAD_NO_CACHE makes every load come from the network.
            // JavaScript must be on for the bridge to work.
            allowFileAccess=false
            cacheMode=WebSettings.LOAD_NO_CACHE
            javaScriptEnabled=true
            loadWithOverviewMode=true
            useWideViewPort=true
        }
        // Exposes JsCallBack to page scripts under the name "android".
        requireView().findViewById<WebView>(R.id.wv_theatre)?.addJavascriptInterface(JsCallBack(), "android")
    }

    private fun setWebClient() {
        requireView().findViewById<WebView>(R.id.wv_theatre)?.webViewClient =
            object : WebViewClient() {
                // Only the page's own host loads here, where the page reaches the app's JS bridge;
                // any other site opens in the browser.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // For example, an http(s) URL on another host goes to IntentUtils.openLink,
                    // and returning true stops the WebView from loading it. Same-host URLs and
                    // non-http schemes fall through to the default handling.
                    if (url?.startsWith("http") == true && Uri.parse(url).host != Uri.parse(H5Contants.URL_HOME_ZUNXING).host) {
                        IntentUtils.openLink(requireContext(), url)
                        return true
                    }
                    return super.shouldOverrideUrlLoading(view, url)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    // goBack returns this WebView to the previous page, while WebActivity opens
                    // the video page with the session parameters appended again.
                    if (url?.contains("pages/index/videoPage/videoPage3") == true) {
                        view?.goBack()
                        val intent = Intent(requireContext(), WebActivity::class.java)
                        intent.putExtra("data", view?.url + "&sessionId=" + UserInfoUtil.getSessionId() + "&agentCode=" + "&isFromApp=true")

                        startActivity(intent)
                    }
                }

            }
    }

    inner class JsCallBack {
        @JavascriptInterface
        fun closeWebView(value: String) {
            LogUtil.d("by jdoe. closeWebView() is Called!${value}")
            // The WebView must be used on its UI thread, so the work is posted to it. value is
            // only logged.
            requireView().findViewById<WebView>(R.id.wv_theatre)?.post {
                // Goes back only when there is history; otherwise the call does nothing.
                if (requireView().findViewById<WebView>(R.id.wv_theatre)?.canGoBack() == true) {
                    requireView().findViewById<WebView>(R.id.wv_theatre)?.goBack()
                }
            }
        }


    }

}
