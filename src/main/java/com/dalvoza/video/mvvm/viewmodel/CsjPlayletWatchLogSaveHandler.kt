/*
 * Forwards the string returned by the watch-log save into csjPlayletWatchLogSaveResult without
 * change.
 */
package com.dalvoza.video.mvvm.viewmodel

internal class CsjPlayletWatchLogSaveHandler(
    private val viewModel: MhxqSdkViewModel,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        viewModel.csjPlayletWatchLogSaveResult.value = it
    }
}
