/*
 * Callable that takes a String result and writes it unchanged into the view model's
 * eventTrackingAddResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

/**
 * Event tracking add 成功回调处理器
 */
internal class EventTrackingAddSuccessHandler(
    private val viewModel: HomeViewModel
) : (String) -> Unit {
    override fun invoke(publicResult: String) {
        viewModel.eventTrackingAddResult.value = publicResult
    }
}
