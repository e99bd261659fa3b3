/*
 * Publishes the received string unchanged to the view model's dspLogInfoResult.
 */
package com.dalvoza.video.mvvm.viewmodel

internal class DspLogInfoHandler(
    private val viewModel: MhxqSdkViewModel,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        viewModel.dspLogInfoResult.value = it
    }
}
