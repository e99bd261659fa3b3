/*
 * Callback that publishes the received VideoInfoModel, unchanged, to the view model's
 * getBuyPlayletUrlResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.VideoInfoModel

internal class GetBuyPlayletUrlSetter(private val viewModel: PlayletViewModel) :
    (VideoInfoModel) -> Unit {
    override fun invoke(model: VideoInfoModel) {
        viewModel.getBuyPlayletUrlResult.value = model
    }
}
