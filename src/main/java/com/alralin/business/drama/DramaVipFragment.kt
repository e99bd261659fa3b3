/*
 * Shows the VIP drama page in a WebView and turns its video links into in-app playback. The page
 * URL, with the current session id appended, is reloaded on every onResume. When a page whose URL
 * contains the videoPage3 path finishes loading, the WebView steps back and playback opens
 * elsewhere: natively through MhxqLookPlayletActivity2 when the current URL holds a "vid="
 * parameter, otherwise in WebActivity with session parameters added. A do-nothing Bus listener is
 * registered in onViewCreated and removed in onDestroy.
 */
package com.alralin.business.drama

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.contants.H5Contants
import com.alralin.mvvm.ui.playlet.MhxqLookPlayletActivity2
import com.alralin.webview.WebActivity

class DramaVipFragment : Fragment() {
    companion object{
        private val TAG = "DramaVipFragment"
    }
    /**
     * Kept in a field so the same listener instance that is added can later be removed.
     */
    private val function = IBusListener {
        // 收到总线事件时不做处理
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent, so the container is neither used for layout params nor attached
        // to.
        return LayoutInflater.from(context).inflate(R.layout.f_theatre_vip, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Bus.getInstance().addListener(function)
        requireView().findViewById<WebView>(R.id.wv_theatre).setLayerType(View.LAYER_TYPE_HARDWARE, null)

        val settings = requireView().findViewById<WebView>(R.id.wv_theatre).settings
        settings.domStorageEnabled = true
        settings.allowFileAccess = false
        // With clearCache(true) below, every load fetches the page from the network.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.javaScriptEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true

        requireView().findViewById<WebView>(R.id.wv_theatre).clearCache(true)
        requireView().findViewById<WebView>(R.id.wv_theatre).setWebViewClient(
            object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    //进行拦截
                    if (url.contains("pages/index/videoPage/videoPage3")) {
                        view.goBack();
                        // The current WebView URL decides the route, so a URL with "vid=" gives
                        // native playback and any other URL is handed to WebActivity.
                        if (view.url?.contains("vid=") == true) {
                            goLocalPlayVideo(view.url)
                        } else {
                            goH5PlayVideo(view.url)
                        }
                    }
                }
            }
        )

        // vip页隐藏返回按钮
        requireView().findViewById<TextView>(R.id.tv_back)?.visibility=View.GONE
    }

    private fun goH5PlayVideo(url: String?) {
        val intent = Intent(requireContext(), WebActivity::class.java)
        val sessionId = UserInfoUtil.getSessionId()
        // Session and flag parameters are joined with "&", so they are appended after the page URL
        // as extra query parameters.
        intent.putExtra(
            "data",
            url + "&sessionId=${sessionId}&agentCode=&isFromApp=true"
        )
        startActivity(intent)
    }

    private fun goLocalPlayVideo(url: String?) {
        LogUtil.e("请求视频地址---$url")
        // A null URL opens nothing.
        if (url != null) {
            // Takes the text after the last "vid=" up to the next "&" or "#", e.g.
            // ".../videoPage3?vid=42&x=1" gives "42".
            var resultVideoId = url.substring(url.lastIndexOf("vid=") + 4, url.length)
                .substringBefore('&').substringBefore('#')
            LogUtil.e("请求视频id---$resultVideoId")
            // The id must be all digits; a non-numeric id makes toLong throw.
            MhxqLookPlayletActivity2.start(requireContext(), resultVideoId.toLong())
        }
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<WebView>(R.id.wv_theatre).onPause()
        LogUtil.e("请求--DramaVipFragment--onPause")
    }

    override fun onResume() {
        super.onResume()
        // Loading on every resume resets the page to its home URL after returning from playback
        // and picks up the latest session id.
        requireView().findViewById<WebView>(R.id.wv_theatre)
            .loadUrl(
                H5Contants.URL_HOME_ZUNXING + "&sessionId=${UserInfoUtil.getSessionId()}" +
                        "&agentCode=&isFromApp=true"
            )
        requireView().findViewById<WebView>(R.id.wv_theatre).onResume()
        LogUtil.e("请求--DramaVipFragment--onResume")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addListener call in onViewCreated so the Bus stops holding this fragment.
        Bus.getInstance().removeListener(function)
    }
}
