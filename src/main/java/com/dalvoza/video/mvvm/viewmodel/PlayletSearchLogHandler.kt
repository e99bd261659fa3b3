/*
 * Callback that stores the received list of strings, or null, in getPlayletSearchLogResult.
 */
package com.dalvoza.video.mvvm.viewmodel

/**
 * 获取搜索记录
 */
internal class PlayletSearchLogHandler(private val viewModel: MhxqSdkViewModel) :
    Function1<List<String>?, Unit> {
    override fun invoke(list: List<String>?) {
        viewModel.getPlayletSearchLogResult.value = list
    }
}
