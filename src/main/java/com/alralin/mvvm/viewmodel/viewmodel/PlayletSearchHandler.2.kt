package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletSearchListBean

internal class PlayletSearchHandler(private val viewModel: StarPushViewModel) : (PlayletSearchListBean?) -> Unit {
    override fun invoke(data: PlayletSearchListBean?) {
        viewModel.getPlayletSearchResult.value = data
    }
}
