/*
 * Callback that forwards the received PublicResult, possibly null, unchanged into
 * getPlayletSearchLogClearResult.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.network.PublicResult

/**
 * 清除搜索记录
 *
 */
internal class PlayletSearchLogClearHandler(private val viewModel: MhxqSdkViewModel) :
    Function1<PublicResult?, Unit> {
    override fun invoke(demo: PublicResult?) {
        viewModel.getPlayletSearchLogClearResult.value = demo
    }
}
