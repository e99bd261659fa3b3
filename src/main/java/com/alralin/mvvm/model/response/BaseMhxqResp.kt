/*
 * Wraps a response's code, data, msg, expiretime and requestId, whose setters are private, and
 * routes on code. Code 200 hands data to the caller, 403 calls reLogin, and other codes log, toast
 * or call a failure callback. The one-argument fetchData uses a default failure handler that shows
 * msg through ToastUtils.normal.
 */
package com.alralin.mvvm.model.response

import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils

open class BaseMhxqResp<T> {

    var code: Int = 0
        private set

    var data: T? = null
        private set

    var expiretime: Int = 0
        private set

    var msg: String? = null
        private set

    var requestId: String? = null
        private set

    // 记录第一次显示错误信息的时间
    private var firstShowErrorToastTime = 0L




    private val defaultFailed = { resp:BaseMhxqResp<T>? ->
        ToastUtils.normal(resp?.msg)
        Unit
    }


    companion object{
         const val CODE_SUCCESS = 200

         const val TOKEN_OUT = 403
         const val ERROR_CODE = -1
    }

    /**
     * Returns false and restarts the window when at least 1000 ms have passed since the stored
     * time, and true otherwise. Because the stored time starts at 0L, the first call returns
     * false, so a toast shows, and errors within the next second are not toasted.
     */
    private fun isShowErrorToast():Boolean{
        if ((System.currentTimeMillis()-firstShowErrorToastTime)>=1000) {
            firstShowErrorToastTime = System.currentTimeMillis()
            return false
        }

        return true
    }




    fun fetchData(): T? {
        when (code) {
            //成功
            CODE_SUCCESS ->{
                 return data
            }
            //无权限等 错误
            TOKEN_OUT ->{

                reLogin()
            }
            else -> {
                LogUtil.e("not success : $code $msg $data")

                if (!isShowErrorToast()){
                    ToastUtils.error(msg)
                }


                return null
            }
        }
        // Only the 403 branch reaches this line, because the other branches return.
        return null
    }

    fun fetchData(success: (T?) -> Unit) {
        fetchData(success, defaultFailed)
    }

    /**
     * 获取cdn
     */
    fun fetchCdnData(
        success: ((String?) -> Unit)?,
        failed: ((BaseMhxqResp<T>) -> Unit)?
    ) {
        // This check compares against the literal 200 and passes msg, not data, to success.
        if (code == 200) {
            success?.invoke(msg)
        } else {
            failed?.invoke(this)
        }
    }

    fun fetchData(success: ((T?) -> Unit)?, failed: ((BaseMhxqResp<T>) -> Unit)?) {
        when (code) {
            CODE_SUCCESS -> {
                success?.invoke(data)
            }
            TOKEN_OUT -> {
                reLogin()
            }
            // Code -1 is swallowed here, and neither callback runs.
            ERROR_CODE -> {
            }
            else -> {
                failed?.invoke(this)
            }
        }
    }

    private  fun reLogin() {
    }



}
