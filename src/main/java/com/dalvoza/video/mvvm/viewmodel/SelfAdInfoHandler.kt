/*
 * Callback that stores the received ad detail model, null included, in getSelfAdInfoResult and
 * does nothing else.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.model.GetSelfAdDetailModel

/**
 * 获取自建广告信息
 */
internal class SelfAdInfoHandler(private val viewModel: MhxqSdkViewModel) :
    Function1<GetSelfAdDetailModel?, Unit> {
    override fun invoke(model: GetSelfAdDetailModel?) {
        viewModel.getSelfAdInfoResult.value = model
    }
}
