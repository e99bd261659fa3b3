/*
 * Shows the member short-drama page as an H5 page in a WebView and hands video links off to player
 * screens. initView sets up the WebView before loading, because loadWebUrl uses those settings.
 * When a page whose URL holds the video-page path finishes loading, the WebView steps back and the
 * current URL is routed. A URL containing "vid=" opens the native player with a numeric id; any
 * other URL opens WebActivity with the session parameters added. The WebView pauses and resumes
 * with the fragment, and onBackPressed walks back through web history before finishing the
 * activity.
 */
package com.alralin.mvvm.ui.theatre

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.contants.H5Contants
import com.alralin.mvvm.ui.playlet.MhxqLookPlayletActivity2
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.webview.WebActivity

/**
 * 短剧 页面(短剧会员页面)
 */
class TheatreVipFragment : BaseMvvmFragment<MhxqViewModel>() {

    companion object {
        private const val TAG = "请求-TheatreVipFragment=="

        @JvmStatic
        fun newInstance() = TheatreVipFragment().apply {
            arguments = Bundle()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_playlet_vip
    }

    override fun initObserver() {
    }

    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)
        //初始化WebView
        setWebView(mRootView)
        //加载WebView链接
        loadWebUrl()
    }

    private fun loadWebUrl() {
        val url = H5Contants.URL_THEATRE_ZUNXIANG
        // Parameters are joined with "&", so the base constant must already carry a query string.
        // Only the base URL is logged, not the session id.
        val webUrl = url + "&sessionId=" + UserInfoUtil.getSessionId() + "&agentCode=" + "" + "&isFromApp=" + true
        requireView().findViewById<WebView?>(R.id.wv_theatre)?.loadUrl(webUrl)
        LogUtil.e(TAG + url)
    }

    private fun setWebView(mRootView: View?) {
        requireView().findViewById<WebView?>(R.id.wv_theatre)?.settings?.domStorageEnabled = true
        requireView().findViewById<WebView?>(R.id.wv_theatre)?.settings?.allowFileAccess = false //是否允许访问文件
        // No-cache mode and the clearCache(true) call below make each setup fetch the page fresh.
        requireView().findViewById<WebView?>(R.id.wv_theatre)?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE  //不使用本地缓存
        requireView().findViewById<WebView?>(R.id.wv_theatre)?.settings?.javaScriptEnabled = true //是否允许JavaScript脚本运行，默认为false。设置true时，会提醒可能造成XSS漏洞
        requireView().findViewById<WebView?>(R.id.wv_theatre)?.settings?.loadWithOverviewMode = true //缩放至屏幕的大小
        requireView().findViewById<WebView?>(R.id.wv_theatre)?.settings?.useWideViewPort = true
        requireView().findViewById<WebView>(R.id.wv_theatre).clearCache(true)

        //设置不用系统浏览器打开,直接显示在当前Webview
        requireView().findViewById<WebView?>(R.id.wv_theatre)?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // Reaching the video page is the signal to leave the web flow; going back keeps
                // that page out of the WebView history.
                if (url.contains("pages/index/videoPage/videoPage3")) {//跳到播放视频页面
                    view.goBack()
                    if (view.url?.contains("vid=") == true) {
                        //跳转原生视频播放
                        goLocalPlayVideo(view.url)
                    } else {
                        //跳转H5视频播放
                        goH5PlayVideo(view.url)
                    }
                }
            }
        }

    }

    //H5视频播放
    private fun goH5PlayVideo(url: String?) {
        val intent = Intent(requireContext(), WebActivity::class.java)
        // Uses the same session and app-origin parameters as loadWebUrl, so the H5 player gets the
        // same context as the member page.
        val h5Url = url + "&sessionId=" + UserInfoUtil.getSessionId() + "&agentCode=" + "" + "&isFromApp=" + true
        intent.putExtra("data", h5Url)
        startActivity(intent)
    }

    //原生视频播放
    private fun goLocalPlayVideo(url: String?) {
        LogUtil.e("请求视频地址---" + url)
        if (url != null) {
            // The id is everything after the last "vid=". For example, "...&vid=123" gives "123".
            // Anything from the next "&" or "#" onward is dropped, so "123&x=1" also gives "123".
            val videoId = url.substring(url.lastIndexOf("vid=") + 4, url.length).substringBefore('&').substringBefore('#')
            LogUtil.e("请求视频id---" + videoId)
            // The extracted id must be all digits, or toLong throws a NumberFormatException.
            MhxqLookPlayletActivity2.start(mContext!!, videoId.toLong())
        }
    }

    override fun onPause() {
        super.onPause()
        // The WebView follows the fragment's lifecycle, so its page work is suspended while the
        // fragment is paused.
        requireView().findViewById<WebView?>(R.id.wv_theatre)?.onPause()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<WebView?>(R.id.wv_theatre)?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    /**
     * This is not a framework override; the host must call it. It returns to the previous web page
     * first and finishes the whole activity only when no web history is left.
     */
    fun onBackPressed() {
        if (requireView().findViewById<WebView?>(R.id.wv_theatre)?.canGoBack() == true) {
            requireView().findViewById<WebView?>(R.id.wv_theatre)?.goBack()
        } else {
            requireActivity().finish()
        }
    }

    private val function =
        IBusListener { }
}
