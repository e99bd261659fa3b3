/*
 * Hides loading and publishes the fixed "success_code" marker to debrisMergeLuckCardResult; the
 * received string is ignored.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class DebrisMergeLuckCardSuccessHandler(private val viewModel: MyViewModel?) : Function1<String?, Unit> {
    override fun invoke(res: String?) {
        viewModel?.hideLoading()
        viewModel?.debrisMergeLuckCardResult?.value = "success_code"
    }
}
