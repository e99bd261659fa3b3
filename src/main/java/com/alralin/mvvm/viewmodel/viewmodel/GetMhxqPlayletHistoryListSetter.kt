/*
 * Callback that publishes the received PlayletListBean, unchanged, to the view model's
 * getPlayletHistoryListResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletListBean

internal class GetMhxqPlayletHistoryListSetter(private val viewModel: PlayletViewModel) :
    (PlayletListBean) -> Unit {
    override fun invoke(bean: PlayletListBean) {
        viewModel.getPlayletHistoryListResult.value = bean
    }
}
