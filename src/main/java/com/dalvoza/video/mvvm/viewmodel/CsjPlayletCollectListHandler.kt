/*
 * Callback that hands the received VideoHistoryCollectItemBean list to the view model's
 * csjPlayletCollectListResult, with no filtering or transformation.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.model.VideoHistoryCollectItemBean

import java.util.ArrayList

internal class CsjPlayletCollectListHandler(
    private val viewModel: MhxqSdkViewModel,
) : Function1<ArrayList<VideoHistoryCollectItemBean>, Unit> {
    override fun invoke(it: ArrayList<VideoHistoryCollectItemBean>) {
        viewModel.csjPlayletCollectListResult.value = it
    }
}
