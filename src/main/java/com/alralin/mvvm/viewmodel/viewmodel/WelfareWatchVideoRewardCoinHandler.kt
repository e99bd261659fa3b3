package com.alralin.mvvm.viewmodel.viewmodel

/**
 * Pushes rewarded-video reward coin result into observable state.
 */
internal class WelfareWatchVideoRewardCoinHandler(
    private val viewModel: PlayletViewModel
) : (String?) -> Unit {
    override fun invoke(s: String?) {
        // Stores null unchanged, so observers must handle a missing reward coin result.
        viewModel.welfareWatchVideoRewardCoinResult.value = s
    }
}
