package com.alralin.mvvm.viewmodel.viewmodel

/**
 * Pushes play-log reporting result into observable state.
 */
internal class PlayletLogSaveHandler(
    private val viewModel: PlayletViewModel
) : (String?) -> Unit {
    override fun invoke(s: String?) {
        // Shares this state with MhxqPlayletLogSaveHandler; the last write wins.
        viewModel.savePlayletLogResult.value = s
    }
}
