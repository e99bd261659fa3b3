/*
 * Callback that publishes the received PlayletListBean unchanged to the view model's
 * getPlayletHistoryListResult.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.model.PlayletListBean

internal class GetMhxqPlayletHistoryListHandler(
    private val viewModel: MhxqSdkViewModel,
) : Function1<PlayletListBean, Unit> {
    override fun invoke(it: PlayletListBean) {
        viewModel.getPlayletHistoryListResult.value = it
    }
}
