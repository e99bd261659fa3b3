package com.alralin.mvvm.viewmodel.viewmodel

/**
 * Hides loading before publishing the result to debrisBreakResult, as the failure path hides it.
 */
internal class DebrisBreadSuccessHandler(private val viewModel: MyViewModel?) : Function1<String?, Unit> {
    override fun invoke(res: String?) {
        viewModel?.hideLoading()
        viewModel?.debrisBreakResult?.value = res
    }
}
