/*
 * Publishes each VideoHistoryCollectBean, null included, to getCollectListResult; the safe calls
 * make a null view model a silent no-op.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.VideoHistoryCollectBean

internal class CollectListResultHandler(private val viewModel: MyViewModel?) : Function1<VideoHistoryCollectBean?,
    Unit> {
    override fun invoke(res: VideoHistoryCollectBean?) {
        viewModel?.getCollectListResult?.value = res
    }
}
