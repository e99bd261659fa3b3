/*
 * Callable that takes a PublicResult and stores it unchanged in the view model's
 * activityAddResult, replacing any earlier value.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PublicResult

/**
 * Activity add 成功回调处理器
 */
internal class ActivityAddSuccessHandler(
    private val viewModel: HomeViewModel
) : (PublicResult) -> Unit {
    override fun invoke(result: PublicResult) {
        viewModel.activityAddResult.value = result
    }
}
