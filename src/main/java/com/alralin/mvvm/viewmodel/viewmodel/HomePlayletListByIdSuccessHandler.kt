/*
 * Callable that stores the received playlet list in the view model's getPlayletListResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PreparePlayletInfoModel

/**
 * Home Playlet List By ID 成功回调处理器
 */
internal class HomePlayletListByIdSuccessHandler(
    private val viewModel: HomeViewModel
) : (List<PreparePlayletInfoModel>) -> Unit {
    override fun invoke(list: List<PreparePlayletInfoModel>) {
        // HomePlayletListSuccessHandler writes this same field, so whichever handler runs last
        // decides the held list.
        viewModel.getPlayletListResult.value = list
    }
}
