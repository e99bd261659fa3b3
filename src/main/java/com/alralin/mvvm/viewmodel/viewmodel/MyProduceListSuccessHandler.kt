/*
 * Callable that stores the received produce list in the view model's getMyProduceListResult,
 * replacing any earlier list on each call.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PreparePlayletInfoModel

/**
 * My Produce List 成功回调处理器
 */
internal class MyProduceListSuccessHandler(
    private val viewModel: HomeViewModel
) : (List<PreparePlayletInfoModel>) -> Unit {
    override fun invoke(list: List<PreparePlayletInfoModel>) {
        viewModel.getMyProduceListResult.value = list
    }
}
