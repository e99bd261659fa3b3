/*
 * Callable that stores the received NewPreparePlayletInfoModel list in the view model's
 * getNewMyProduceListResult, replacing any earlier list.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.NewPreparePlayletInfoModel

/**
 * New My Produce List 成功回调处理器
 */
internal class NewMyProduceListSuccessHandler(
    private val viewModel: HomeViewModel
) : (List<NewPreparePlayletInfoModel>) -> Unit {
    override fun invoke(list: List<NewPreparePlayletInfoModel>) {
        viewModel.getNewMyProduceListResult.value = list
    }
}
