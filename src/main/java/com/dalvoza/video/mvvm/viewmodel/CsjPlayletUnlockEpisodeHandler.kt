/*
 * Publishes the received list of integers unchanged to csjPlayletUnlockEpisodeResult on the view
 * model.
 */
package com.dalvoza.video.mvvm.viewmodel

internal class CsjPlayletUnlockEpisodeHandler(
    private val viewModel: MhxqSdkViewModel,
) : Function1<List<Int>, Unit> {
    override fun invoke(it: List<Int>) {
        viewModel.csjPlayletUnlockEpisodeResult.value = it
    }
}
