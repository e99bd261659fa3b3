/*
 * Forwards each string result it receives unchanged into the view model's csjPlayletActionResult.
 */
package com.dalvoza.video.mvvm.viewmodel

internal class CsjPlayletActionHandler(
    private val viewModel: MhxqSdkViewModel,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        viewModel.csjPlayletActionResult.value = it
    }
}
