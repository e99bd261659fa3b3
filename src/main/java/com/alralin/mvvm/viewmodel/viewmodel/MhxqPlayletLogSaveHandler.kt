package com.alralin.mvvm.viewmodel.viewmodel

/**
 * Pushes an MHXQ playlet log result into the shared play-log result state.
 */
internal class MhxqPlayletLogSaveHandler(
    private val viewModel: PlayletViewModel
) : (String?) -> Unit {
    override fun invoke(s: String?) {
        // Writes the same state as PlayletLogSaveHandler, so observers cannot tell the sources
        // apart.
        viewModel.savePlayletLogResult.value = s
    }
}
