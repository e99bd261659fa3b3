/*
 * Callable that stores the received tycoon list in the view model's getHomeTycoonListResult,
 * replacing any earlier list.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.TycoonInfoModel

/**
 * Home Tycoon List 成功回调处理器
 */
internal class HomeTycoonListSuccessHandler(
    private val viewModel: HomeViewModel
) : (List<TycoonInfoModel>) -> Unit {
    override fun invoke(list: List<TycoonInfoModel>) {
        viewModel.getHomeTycoonListResult.value = list
    }
}
