/*
 * Holds two callbacks with one shape, each storing a possibly null search list in its own view
 * model's search result field.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletSearchListBean

/**
 * Writes search response into observable state.
 */
internal class PlayletSearchHandler(
    private val viewModel: PlayletViewModel
) : (PlayletSearchListBean?) -> Unit {
    override fun invoke(bean: PlayletSearchListBean?) {
        viewModel.getPlayletSearchResult.value = bean
    }
}

/**
 * Same as above, but for StarPushViewModel.
 */
internal class StarPushPlayletSearchHandler(private val viewModel: StarPushViewModel) : (PlayletSearchListBean?) -> Unit {
    override fun invoke(data: PlayletSearchListBean?) {
        viewModel.getPlayletSearchResult.value = data
    }
}
