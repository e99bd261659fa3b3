package com.alralin.mvvm.viewmodel.viewmodel

/**
 * Pushes a playlet action result into observable state.
 */
internal class PlayletActionResultHandler(
    private val viewModel: PlayletViewModel
) : (String?) -> Unit {
    override fun invoke(s: String?) {
        // Null results are stored as they are, not filtered out.
        viewModel.playletActionResult.value = s
    }
}
