/*
 * Wraps each ApiService reply as msg, code, data, requestId and expiretime, and turns code into a
 * return value or callback. Code 200 hands over data, or msg in fetchCdnData. In fetchData, 403
 * goes to reLogin, and other codes are logged and toasted or passed to a failure callback.
 */
package com.dalvoza.video.mvvm.network

import com.dalvoza.video.utils.LogUtil
import com.dalvoza.video.utils.ToastUtils

open class BaseResp<T> {
    companion object {
        const val ERROR_CODE = -1

        //code == 200 成功
        const val CODE_SUCCESS = 200

        //没有权限,需要登录
        const val TOKEN_OUT = 403

        const val SIGN_ERROR = 500
    }

    val msg: String? = null
    val code: Int = 0
    val data: T? = null
    val requestId: String? = null
    val expiretime: Int = 0

    /**
     * Null comes back for every non-200 code and also for a 200 without data, so null alone does
     * not show failure.
     */
    fun fetchData(): T? {
        var result: T? = null
        when (code) {
            CODE_SUCCESS -> {
                result = data
            }

            TOKEN_OUT -> {
                reLogin()
            }

            else -> {
                LogUtil.e("not success : ${code} ${msg} ${data}")
                ToastUtils.error(msg)
            }
        }
        return result
    }

    private fun reLogin() {
    }

    fun fetchData(success: ((T?) -> Unit)?) {
        fetchData(success, defaultFailed)
    }

    fun fetchCdnData(
        success: ((String?) -> Unit)?,
        failed: ((BaseResp<T?>) -> Unit)?
    ) {
        when (code) {
            CODE_SUCCESS -> {
                // On success the value comes from msg, not data.
                success?.invoke(msg)
            }

            else -> {
                failed?.invoke(this as BaseResp<T?>)
            }
        }
    }

    fun fetchData(
        success: ((T?) -> Unit)?,
        failed: ((BaseResp<T?>) -> Unit)?
    ) {
        when (code) {
            CODE_SUCCESS -> {
                success?.invoke(data)
            }

            TOKEN_OUT -> {
                reLogin()
            }

            // A -1 code lands here, so neither callback runs and the caller gets no signal.
            ERROR_CODE -> {

            }

            else -> {
                failed?.invoke(this as BaseResp<T?>)
            }
        }
    }


    /**
     * Used by the one-argument fetchData: a failure just toasts msg.
     */
    private val defaultFailed: (BaseResp<T?>?) -> Unit = {
        ToastUtils.normal(it?.msg)
    }

}
