/*
 * Runs Alipay SDK payment and account authorisation calls on new background threads and hands each
 * result map back through a Handler, which parses it and invokes a static success callback.
 * Callers set alipayPaySuccess or alipayAuthSuccess first, then call alipayPayTask or alipayAuth
 * with the order or auth string. Failures and cancellations are only logged, and no callback fires
 * for them.
 */
package com.alralin.alipay

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.PayTask
import com.calrolix.lib_core.util.LogUtil

class AlipayUtil {
    companion object {
        /**
         * Shared static callback: a later assignment replaces an earlier one, and it stays set
         * after it fires.
         */
        var alipayPaySuccess: (() -> Unit)? = null
        var alipayAuthSuccess: ((code: String) -> Unit)? = null
        private var authCode = ""
        /**
         * The flags tag each message; each handler acts only on its own flag, and any other value
         * falls to the empty else branch.
         */
        private const val SDK_PAY_FLAG = 1
        private const val SDK_AUTH_FLAG = 2

        fun alipayPayTask(orderInfo: String?, mActivity: Activity) {
            val payRunnable = Runnable {
                val alipay = PayTask(mActivity)
                // payV2 blocks until the payment flow returns, which is why it runs on its own
                // thread rather than the caller's.
                val result = alipay.payV2(orderInfo, true)
                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                mPayHandler.sendMessage(msg)
            }
            // 异步调用
            val payThread = Thread(payRunnable)
            // A new thread starts per call, so two quick calls run at once and each posts its own
            // message.
            payThread.start()
        }

        /**
         * 支付宝账户授权业务
         */
        fun alipayAuth(authInfo: String?, mActivity: Activity) {
            val authRunnable =
                Runnable { // 构造AuthTask 对象
                    // 调用授权接口，获取授权结果
                    val authTask = AuthTask(mActivity)
                    val result = authTask.authV2(authInfo, true)
                    val msg = Message()
                    msg.what = SDK_AUTH_FLAG
                    msg.obj = result
                    mAuthHandler.sendMessage(msg)
                }
            // 异步调用授权
            val authThread = Thread(authRunnable)
            authThread.start()
        }

        /**
         * Handler() binds to the Looper of the thread that first initialises the companion object,
         * so that thread must have a Looper (such as the main thread), and the callbacks run on
         * it.
         */
        private val mPayHandler: Handler = @SuppressLint("HandlerLeak")
        object : Handler() {
            override fun handleMessage(msg: Message) {
                // The SDK result map is cast unchecked here, and PayResult reads resultStatus from
                // it.
                val payResult = PayResult(msg.obj as MutableMap<String?, String?>?)
                LogUtil.e("----请求支付宝payResult---" + payResult.result)
                val resultStatus = payResult.resultStatus
                when (msg.what) {
                    // Only "9000" counts as paid; any other status, such as "6001", is only
                    // logged.
                    SDK_PAY_FLAG -> if (TextUtils.equals(resultStatus, "9000")) {
                        LogUtil.e("----请求支付宝9000---$payResult")
                        alipayPaySuccess?.invoke()
                    } else {
                        LogUtil.e("----请求支付宝---$payResult")
                    }
                    else -> {}
                }
            }
        }
        /**
         * The auth results get their own handler, bound under the same Looper rule as mPayHandler.
         */
        private val mAuthHandler: Handler = @SuppressLint("HandlerLeak")
        object : Handler() {
            override fun handleMessage(msg: Message) {
                @SuppressWarnings("unchecked") val authResult =
                    AuthResult(msg.obj as Map<String?, String?>, true)
                LogUtil.e("----请求支付宝authResult---" + authResult.result)
                val resultStatus = authResult.resultStatus
                when (msg.what) {
                    SDK_AUTH_FLAG -> {
                        // resultStatus 为"9000"且result_code
                        // 为"200"则代表授权成功
                        if (TextUtils.equals(resultStatus, "9000")
                            && TextUtils.equals(authResult.resultCode, "200")
                        ) {
                            LogUtil.e("----请求支付宝9000---$authResult")
                            // The auth code parsed from the result is passed to the callback,
                            // which is skipped if none is set.
                            alipayAuthSuccess?.let { it(authResult.authCode) }
                        } else {
                            // 其他状态值则为授权失败
                            LogUtil.e("----请求支付宝---$authResult")
                        }
                    }
                    else -> {}
                }
            }
        }

    }
}
