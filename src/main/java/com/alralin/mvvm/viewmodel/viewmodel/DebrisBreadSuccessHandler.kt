package com.alralin.mvvm.viewmodel.viewmodel

/**
 * Publishes to debrisBreakResult without hiding loading, unlike the failure path.
 */
internal class DebrisBreadSuccessHandler(private val viewModel: MyViewModel?) : Function1<String?, Unit> {
    override fun invoke(res: String?) {
        viewModel?.debrisBreakResult?.value = res
    }
}
