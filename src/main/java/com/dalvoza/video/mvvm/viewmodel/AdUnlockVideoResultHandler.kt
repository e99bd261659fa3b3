/*
 * Success callback for the ad-unlock request. It ignores the payload and always publishes
 * PublicResult(true) to getAdUnlockVideoResult.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.network.PublicResult

internal class AdUnlockVideoResultHandler(
    private val viewModel: MhxqSdkViewModel,
) : Function1<PublicResult, Unit> {
    override fun invoke(it: PublicResult) {
        viewModel.getAdUnlockVideoResult.value = PublicResult(true)
    }
}
