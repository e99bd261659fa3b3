/*
 * Failure callback for the advertising-type request that only ends the loading state.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.model.PlayletAdvertisingTypeModel
import com.dalvoza.video.mvvm.network.BaseResp

/**
 * 失败回调：仅隐藏加载
 */
internal class PlayletAdvertisingTypeErrorHandler(private val viewModel: MhxqSdkViewModel) :
    Function1<BaseResp<PlayletAdvertisingTypeModel?>?, Unit> {
    override fun invoke(demo: BaseResp<PlayletAdvertisingTypeModel?>?) {
        // getAdvertisingResult is not written, and the response message is ignored, so no toast
        // appears.
        viewModel.hideLoading()
    }
}
