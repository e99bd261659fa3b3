/*
 * Callback that assigns each received PlayletListBean to the view model's
 * getPlayletHistoryListResult, replacing the value held before the call.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletListBean

internal class GetPlayletHistoryListCallback(private val viewModel: PlayletViewModel) : (PlayletListBean) -> Unit {
    override fun invoke(it: PlayletListBean) {
        viewModel.getPlayletHistoryListResult.value = it
    }
}
