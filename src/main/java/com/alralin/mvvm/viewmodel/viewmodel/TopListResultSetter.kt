/*
 * Publishes the VideoHistoryCollectBean received for the top list, or null, to getTopListResult
 * without changing it.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.VideoHistoryCollectBean

internal class TopListResultSetter(private val viewModel: MyViewModel) : (VideoHistoryCollectBean?) -> Unit {
    override fun invoke(it: VideoHistoryCollectBean?) {
        viewModel.getTopListResult.setValue(it)
    }
}
