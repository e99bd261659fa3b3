/*
 * Exposes methods to WebView JavaScript. Only the string form of h5ActionMessage reaches the
 * registered listener, while the payment and login calls just log their argument.
 */
package com.alralin.webview

import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.LogUtils

class WebJsHandlerHelper {
    private var onClickListener: OnClickListener? = null

    interface OnClickListener {
        fun onClick(message: String?)
    }

    @JavascriptInterface
    fun h5ActionMessage() {

    }
    @JavascriptInterface
    fun h5ActionMessage(param: String?) {
        // Runs on the WebView's JavaScript thread, not the main thread; with no listener set, the
        // message is dropped.
        onClickListener?.onClick(param)
    }

    @JavascriptInterface
    fun appPaymentResult(param: String) {
        LogUtils.d("appPaymentResult----$param")
    }

    @JavascriptInterface
    fun observeAppLoginResult(param: String) {
        LogUtils.d("observeAppLoginResult----$param")
    }


    fun setOnClickListener(onClickListener: OnClickListener?):WebJsHandlerHelper {
        this.onClickListener = onClickListener
        return this
    }
}
