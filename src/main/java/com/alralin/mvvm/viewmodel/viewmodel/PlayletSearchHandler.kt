package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletSearchListBean

/**
 * Writes search response into observable state.
 */
internal class PlayletSearchHandler(
    private val viewModel: PlayletViewModel
) : (PlayletSearchListBean?) -> Unit {
    override fun invoke(bean: PlayletSearchListBean?) {
        // A null bean replaces any earlier search result rather than being skipped.
        viewModel.getPlayletSearchResult.value = bean
    }
}
