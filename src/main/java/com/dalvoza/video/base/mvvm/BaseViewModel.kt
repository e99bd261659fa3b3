/*
 * Holds loading-dialog and refresh state as LiveData codes for a screen to observe, and runs
 * coroutines in viewModelScope. When a block throws anything other than cancellation, launchOnUI
 * calls the optional failure callback, then posts LOADING_HIDE and REFRESH_FINISH and logs the
 * handled error's code and message.
 */
package com.dalvoza.video.base.mvvm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvoza.video.exception.ExceptionHandler
import com.dalvoza.video.utils.LogUtil
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Base ViewModel exposing loading dialog and refresh state
 */
open class BaseViewModel : ViewModel() {

    companion object {
        /** show_dialog*/
        const val LOADING_SHOW = 1

        /** show_dialog_plus*/
        const val LOADING_SHOW_PLUS = 2

        /** hide*/
        const val LOADING_HIDE = 3

        const val REFRESH_FINISH = 1
    }

    //Dialog
    val loadingDialog: MutableLiveData<Int> = MutableLiveData()

    //refresh status
    val refreshStatus: MutableLiveData<Int> = MutableLiveData()

    //finish refresh
    fun finishRefresh() {
        refreshStatus.value = REFRESH_FINISH
    }

    //show dialog
    fun showLoading() = showLoading(true)

    //show dialog
    fun showLoading(cancelable: Boolean) {
        // A true cancelable gives LOADING_SHOW (1) and false gives LOADING_SHOW_PLUS (2); the
        // no-argument overload passes true.
        loadingDialog.value = if (cancelable) LOADING_SHOW else LOADING_SHOW_PLUS
    }

    //hide dialog
    fun hideLoading() {
        loadingDialog.value = LOADING_HIDE
    }

    fun launchOnUI(
        block: suspend CoroutineScope.() -> Unit,
    ): Job {
        return launchOnUI(block, null)
    }

    fun launchOnUI(
        block: suspend CoroutineScope.() -> Unit,
        failedException: (() -> Unit)?,
    ): Job {
        // viewModelScope runs on the main dispatcher, so the LiveData value setters in the catch
        // run on the main thread.
        return viewModelScope.launch {
            try {
                block()
            } catch (e: Exception) {
                e.printStackTrace()
                // Cancellation, such as when the ViewModel is cleared, is only printed, so no
                // callback or state reset runs.
                if (e !is CancellationException) {
                    failedException?.invoke()
                    hideLoading()
                    finishRefresh()
                    ExceptionHandler.handleException(e).run {
                        LogUtil.d("BaseViewModel Exception：${this.code}==${msg}")
                    }
                }
            }
        }
    }
}
