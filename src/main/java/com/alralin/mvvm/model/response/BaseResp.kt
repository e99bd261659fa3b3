/*
 * Wraps a server response (status code, message, request id, expiry time and typed payload) and
 * turns it into either the payload or a side effect. Code 200 yields data, and 403 logs the user
 * out through UserInfoUtil. Other codes show an error toast, throttled per instance, and go to a
 * failure callback. The one-argument fetchData passes a default failure handler to the
 * two-argument form, while fetchCdnData checks only for success.
 */
package com.alralin.mvvm.model.response

import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils

class BaseResp<T> {
    companion object {
        const val Success_Text = "success_code"

        const val CODE_SUCCESS = 200
        const val TOKEN_OUT = 403
        const val ERROR_CODE = 502

        const val ERROR_CODE_500 = 500

        const val ERROR_CODE_104 = 104
        const val activity_end = "刷新接口"
        const val Coin_Insufficient = "余额不足"
        const val Coin_Need_InviteCode = "请先绑定上级邀请人"

        const val ERROR_CODE_180 = 180
        const val ERROR_CODE_181 = 181
        const val ERROR_CODE_182 = 182
        const val ERROR_CODE_183 = 183

    }

    var expiretime: Int = 0
        private set
    var code: Int = 0
        private set
    var msg: String? = null
        private set
    var requestId: String? = null
        private set
    var data: T? = null
        private set

    /**
     * Start of the current one-second toast window; zero means the first check on an instance
     * always shows its toast.
     */
    private var firstShowErrorToastTime = 0L

    private val defaultFailed: (BaseResp<T>) -> Unit = {
        ToastUtils.normal(it?.msg)
    }

    /**
     * Returns true to suppress a toast: a check 500 ms after the recorded time is suppressed,
     * while one 1200 ms after records the new time and allows it.
     */
    private fun isShowErrorToast() : Boolean {
        return if (System.currentTimeMillis() - firstShowErrorToastTime < 1000) {
            true
        } else {
            firstShowErrorToastTime = System.currentTimeMillis()
            false
        }
    }

    fun fetchData(): T? {
        return when (code) {
            CODE_SUCCESS -> {
                data
            }
            TOKEN_OUT -> {
                reLogin()
                null
            }
            else -> {
                LogUtil.e("not success : $code $msg $data")
                if (!isShowErrorToast()) {
                    ToastUtils.error(msg)
                }
                null
            }
        }
    }

    fun fetchData(success: ((T) -> Unit)?) {
        fetchData(success, defaultFailed)
    }

    /**
     * On success the message string, not data, goes to the callback.
     */
    fun fetchCdnData(success: ((String?) -> Unit)?, failed: ((BaseResp<T>) -> Unit)?) {
        if (code == CODE_SUCCESS) {
            success?.invoke(msg)
        } else {
            failed?.invoke(this)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun fetchData(success: ((T) -> Unit)?, failure: ((BaseResp<T>) -> Unit)?) {
        when (code) {
            CODE_SUCCESS -> {
                success?.invoke(data as T)
            }
            TOKEN_OUT -> {
                reLogin()
            }
            // Code 502 triggers neither a toast nor the failure callback.
            ERROR_CODE -> {

            }
            else -> {
                if (!isShowErrorToast()) {
                    ToastUtils.error(msg)
                }
                failure?.invoke(this)
            }
        }
    }

    private fun reLogin() {
        UserInfoUtil.logout()
    }
}
