/*
 * Callback that places the received VideoHistoryCollectItemBean list into
 * csjPlayletWatchLogGetResult, the same value type the collect-list and collect-status handlers
 * publish.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.model.VideoHistoryCollectItemBean

import java.util.ArrayList

internal class CsjPlayletWatchLogGetHandler(
    private val viewModel: MhxqSdkViewModel,
) : Function1<ArrayList<VideoHistoryCollectItemBean>, Unit> {
    override fun invoke(it: ArrayList<VideoHistoryCollectItemBean>) {
        viewModel.csjPlayletWatchLogGetResult.value = it
    }
}
