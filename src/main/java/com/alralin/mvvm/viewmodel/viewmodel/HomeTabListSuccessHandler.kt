/*
 * Callable that stores the received tab list in the view model's getTabListResult, replacing the
 * previous list on each call.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PrepareTabListModel

/**
 * Home Tab List 成功回调处理器
 */
internal class HomeTabListSuccessHandler(
    private val viewModel: HomeViewModel
) : (List<PrepareTabListModel>) -> Unit {
    override fun invoke(list: List<PrepareTabListModel>) {
        viewModel.getTabListResult.value = list
    }
}
