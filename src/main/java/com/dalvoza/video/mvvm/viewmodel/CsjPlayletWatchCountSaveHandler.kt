/*
 * Forwards the string returned by the watch-count save into csjPlayletWatchCountSaveResult without
 * change.
 */
package com.dalvoza.video.mvvm.viewmodel

internal class CsjPlayletWatchCountSaveHandler(
    private val viewModel: MhxqSdkViewModel,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        viewModel.csjPlayletWatchCountSaveResult.value = it
    }
}
