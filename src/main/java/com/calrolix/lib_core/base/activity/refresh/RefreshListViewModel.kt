/*
 * Drives a paged list: subclasses fetch one page in loadByPage, and loadData publishes a LoadState
 * before and after each fetch, plus the fetched items. dataList holds only the latest page, never
 * an accumulated list, so observers must combine it with loadStatus to build the list.
 */
package com.calrolix.lib_core.base.activity.refresh

import androidx.lifecycle.MutableLiveData
import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils

abstract class RefreshListViewModel<T> : BaseViewModel() {

    val dataList = MutableLiveData<List<T>>()
    val loadStatus = MutableLiveData<LoadState>()

    /**
     * isRefresh outranks page, so a refresh of page 3 reports REFRESHING and treats an empty
     * result as EMPTY, not LOAD_NO_MORE.
     */
    fun loadData(page: Int, isRefresh: Boolean = false) {
        launchOnUI {
            if (isRefresh) {
                loadStatus.value = LoadState.REFRESHING
            } else if (page == 1) {
                loadStatus.value = LoadState.FIRST_LOADING
            } else {
                loadStatus.value = LoadState.LOADING_MORE
            }
            try {
                val result = loadByPage(page)
                if (result.isNullOrEmpty()) {
                    if (isRefresh || page == 1) {
                        loadStatus.value = LoadState.EMPTY
                    } else {
                        loadStatus.value = LoadState.LOAD_NO_MORE
                    }
                } else {
                    // SUCCESS is set before dataList, and on an empty result dataList keeps its
                    // previous page.
                    loadStatus.value = LoadState.SUCCESS
                    dataList.value = result
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.e("列表页数据网络请求错误：${e.localizedMessage}")
                ToastUtils.error(e.localizedMessage)
                // A failure on a refresh or page 1 is ERROR; a failure on a later page is
                // LOAD_MORE_ERROR, so the footer can offer a retry.
                if (isRefresh || page == 1) {
                    loadStatus.value = LoadState.ERROR
                } else {
                    loadStatus.value = LoadState.LOAD_MORE_ERROR
                }
            }
        }
    }

    abstract suspend fun loadByPage(page: Int): List<T>?
}
