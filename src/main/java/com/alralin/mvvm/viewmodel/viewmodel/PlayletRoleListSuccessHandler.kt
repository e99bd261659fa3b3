/*
 * Callable that stores the received role list in the view model's getPlayletRoleListResult,
 * replacing any earlier list on each call.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletRoleInfoModel

/**
 * Playlet Role List 成功回调处理器
 */
internal class PlayletRoleListSuccessHandler(
    private val viewModel: HomeViewModel
) : (List<PlayletRoleInfoModel>) -> Unit {
    override fun invoke(list: List<PlayletRoleInfoModel>) {
        viewModel.getPlayletRoleListResult.value = list
    }
}
