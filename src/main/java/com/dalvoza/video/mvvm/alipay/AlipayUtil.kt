/*
 * Runs Alipay payment and authorization on a background thread and posts each result to a Handler.
 * The Handler wraps the result in PayResult or AuthResult, logs it, and invokes a caller-set
 * callback when the status checks pass. The callbacks are shared static properties. A caller must
 * assign alipayPaySuccess or alipayAuthSuccess before starting a request, and a later assignment
 * replaces the earlier one for any result still pending. Results that fail the checks are only
 * logged.
 */
package com.dalvoza.video.mvvm.alipay

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.PayTask
import com.dalvoza.video.utils.LogUtil

class AlipayUtil {

    companion object {
        /**
         * Invoked on mPayHandler's thread only when the pay result status equals "9000"; while
         * null, every result is just logged.
         */
        var alipayPaySuccess: (() -> Unit)? = null
        private const val SDK_PAY_FLAG = 1
        private const val SDK_AUTH_FLAG = 2

        /**
         * 调用支付宝支付
         */
        fun alipayPayTask(orderInfo: String?, mActivity: Activity) {
            // payV2 blocks until the SDK returns, so it runs on a new thread instead of the
            // caller's, and the raw result map travels back inside a Message.
            val payRunnable = Runnable {
                val payTask = PayTask(mActivity)
                val result = payTask.payV2(orderInfo, true)
                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                mPayHandler.sendMessage(msg)
            }
            val payThread = Thread(payRunnable)
            payThread.start()
        }

        @SuppressLint("HandlerLeak")
        private val mPayHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                // The cast assumes msg.obj is the map produced by payV2, and PayResult is built
                // before msg.what is checked.
                val payResult = PayResult(msg.obj as MutableMap<String?, String?>?)
                LogUtil.e("----请求支付宝payResult---" + payResult.result)
                when (msg.what) {
                    SDK_PAY_FLAG -> {
                        if (TextUtils.equals(payResult.resultStatus, "9000")) {
                            LogUtil.e("----请求支付宝9000---" + payResult)
                            alipayPaySuccess?.invoke()
                        } else {
                            LogUtil.e("----请求支付宝---" + payResult)
                        }
                    }
                }
            }
        }

        /**
         * 调用支付宝授权
         */
        fun alipayAuth(authInfo: String?, mActivity: Activity) {
            // Same pattern as the pay request: authV2 blocks, so it runs off the caller's thread
            // and its map is handed to mAuthHandler.
            val authRunnable = Runnable {
                val authTask = AuthTask(mActivity)
                val result = authTask.authV2(authInfo, true) as Map<String?, String?>
                val msg = Message()
                msg.what = SDK_AUTH_FLAG
                msg.obj = result
                mAuthHandler.sendMessage(msg)
            }
            val authThread = Thread(authRunnable)
            authThread.start()
        }

        /**
         * Receives authResult.authCode only when resultStatus is "9000" and resultCode is "200";
         * any other combination is only logged.
         */
        var alipayAuthSuccess: ((String) -> Unit)? = null
        private var authCode: String? = ""

        @SuppressLint("HandlerLeak")
        private val mAuthHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                // Built before msg.what is checked, so any message on this handler must carry a
                // map in obj.
                val authResult = AuthResult(msg.obj as Map<String?, String?>, true)
                LogUtil.e("----请求支付宝authResult---" + authResult.result)
                when (msg.what) {
                    SDK_AUTH_FLAG -> {
                        if (TextUtils.equals(
                                authResult.resultStatus,
                                "9000"
                            ) && TextUtils.equals(authResult.resultCode, "200")
                        ) {
                            LogUtil.e("----请求支付宝9000---" + authResult)
                            alipayAuthSuccess?.invoke(authResult.authCode)
                        } else {  // 其他状态值则为授权失败
                            LogUtil.e("----请求支付宝---" + authResult)
                        }
                    }
                }
            }
        }

    }

}
