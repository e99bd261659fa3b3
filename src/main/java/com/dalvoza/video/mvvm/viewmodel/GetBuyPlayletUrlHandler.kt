/*
 * Callback that publishes the VideoInfoModel returned by the buy-playlet URL request to
 * getBuyPlayletUrlResult.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.model.VideoInfoModel

internal class GetBuyPlayletUrlHandler(
    private val viewModel: MhxqSdkViewModel,
) : Function1<VideoInfoModel, Unit> {
    override fun invoke(it: VideoInfoModel) {
        viewModel.getBuyPlayletUrlResult.value = it
    }
}
