/*
 * Callback that ends loading, then publishes the advertising-type model, possibly null, to
 * getAdvertisingResult.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.model.PlayletAdvertisingTypeModel

/**
 * 获取广告信息
 *
 */
internal class PlayletAdvertisingTypeHandler(private val viewModel: MhxqSdkViewModel) :
    Function1<PlayletAdvertisingTypeModel?, Unit> {
    override fun invoke(demo: PlayletAdvertisingTypeModel?) {
        // This runs before the assignment, so loading ends whatever the model holds, null
        // included.
        viewModel.hideLoading()
        viewModel.getAdvertisingResult.value = demo
    }
}
