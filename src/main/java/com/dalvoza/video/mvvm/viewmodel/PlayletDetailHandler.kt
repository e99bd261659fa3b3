/*
 * Callback that hands the received detail model, null included, to getPlayletDetailResult; it does
 * not end the loading state.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.model.PlayletDetailByIdModel

/**
 * 获取短剧信息
 */
internal class PlayletDetailHandler(private val viewModel: MhxqSdkViewModel) :
    Function1<PlayletDetailByIdModel?, Unit> {
    override fun invoke(demo: PlayletDetailByIdModel?) {
        viewModel.getPlayletDetailResult.value = demo
    }
}
