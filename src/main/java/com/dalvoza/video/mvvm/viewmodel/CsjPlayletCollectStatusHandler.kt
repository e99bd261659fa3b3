/*
 * Callback that passes the VideoHistoryCollectItemBean list it receives straight into
 * csjPlayletCollectStatusResult; an empty list is published like any other.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.model.VideoHistoryCollectItemBean

import java.util.ArrayList

internal class CsjPlayletCollectStatusHandler(
    private val viewModel: MhxqSdkViewModel,
) : Function1<ArrayList<VideoHistoryCollectItemBean>, Unit> {
    override fun invoke(it: ArrayList<VideoHistoryCollectItemBean>) {
        viewModel.csjPlayletCollectStatusResult.value = it
    }
}
