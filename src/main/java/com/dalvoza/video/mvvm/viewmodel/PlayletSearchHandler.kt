/*
 * Callback that publishes the received search list bean, null included, to getPlayletSearchResult
 * without changing loading state.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.model.PlayletSearchListBean

/**
 * 获取短剧搜索列表
 *
 */
internal class PlayletSearchHandler(private val viewModel: MhxqSdkViewModel) :
    Function1<PlayletSearchListBean?, Unit> {
    override fun invoke(demo: PlayletSearchListBean?) {
        viewModel.getPlayletSearchResult.value = demo
    }
}
