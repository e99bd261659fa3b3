/*
 * Callable that stores the received playlet list in the view model's getPlayletListResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PreparePlayletInfoModel

/**
 * Home Playlet List 成功回调处理器
 */
internal class HomePlayletListSuccessHandler(
    private val viewModel: HomeViewModel
) : (List<PreparePlayletInfoModel>) -> Unit {
    override fun invoke(list: List<PreparePlayletInfoModel>) {
        // HomePlayletListByIdSuccessHandler writes this same field, so the later call wins.
        viewModel.getPlayletListResult.value = list
    }
}
