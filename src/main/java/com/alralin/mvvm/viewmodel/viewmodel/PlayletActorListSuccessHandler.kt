/*
 * Callable that stores the received actor list in the view model's getPlayletActorListResult,
 * replacing any earlier list on each call.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletActorInfoModel

/**
 * Playlet Actor List 成功回调处理器
 */
internal class PlayletActorListSuccessHandler(
    private val viewModel: HomeViewModel
) : (List<PlayletActorInfoModel>) -> Unit {
    override fun invoke(list: List<PlayletActorInfoModel>) {
        viewModel.getPlayletActorListResult.value = list
    }
}
