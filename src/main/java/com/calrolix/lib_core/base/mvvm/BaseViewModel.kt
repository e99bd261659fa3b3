/*
 * Base view model that exposes loading-dialog and refresh state as integer codes in LiveData for a
 * screen to observe. It also launches coroutines in viewModelScope. When one of these fails with
 * anything but cancellation, both states are reset, and the exception is passed to
 * ExceptionHandler and logged.
 */
package com.calrolix.lib_core.base.mvvm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrolix.lib_core.exception.ExceptionHandler
import com.calrolix.lib_core.util.LogUtil
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
    val loadingDialog = MutableLiveData<Int>()
    val refreshStatus = MutableLiveData<Int>()

    fun finishRefresh() {
        refreshStatus.value = REFRESH_FINISH
    }

    fun showLoading() {
        showLoading(true)
    }

    fun showLoading(cancelable: Boolean) {
        // True maps to LOADING_SHOW (1) and false to LOADING_SHOW_PLUS (2); the observer decides
        // what the two codes mean.
        loadingDialog.value = if (cancelable) LOADING_SHOW else LOADING_SHOW_PLUS
    }

    fun hideLoading() {
        loadingDialog.value = LOADING_HIDE
    }

    fun launchOnUI(block: suspend CoroutineScope.() -> Unit): Job {
        return launchOnUI(block, null)
    }

    fun launchOnUI(
        block: suspend CoroutineScope.() -> Unit,
        failedException: (() -> Unit)?
    ): Job {
        return viewModelScope.launch {
            try {
                block()
            } catch (e: Exception) {
                e.printStackTrace()
                // Cancellation, such as when the ViewModel is cleared, returns here without
                // running the callback or touching LiveData, though it is still printed above.
                if (e is CancellationException) {
                    return@launch
                }
                // The caller's callback runs before loading and refresh are reset. Setting
                // LiveData values directly works because viewModelScope dispatches on the main
                // thread.
                failedException?.invoke()
                hideLoading()
                finishRefresh()
                val bean = ExceptionHandler.handleException(e)
                LogUtil.d("BaseViewModel Exception：${bean.code}==${bean.msg}")
            }
        }
    }

    companion object {
        const val REFRESH_FINISH = 1
        const val LOADING_SHOW = 1
        const val LOADING_SHOW_PLUS = 2
        const val LOADING_HIDE = 3
    }
}
