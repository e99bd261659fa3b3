/*
 * A function object that writes each VideoHistoryCollectBean it receives into
 * viewModel.getTopListResult.value, so the latest call wins.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.VideoHistoryCollectBean

internal class TopListCallback(private val viewModel: MhxqViewModel) : (VideoHistoryCollectBean) -> Unit {
    override fun invoke(result: VideoHistoryCollectBean) {
        viewModel.getTopListResult.value = result
    }
}
