/*
 * Success callback that publishes the AdConfigInfo to getAdConfigInfoResult, the same field the
 * error path writes.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.model.AdConfigInfo

internal class GetAdConfigInfoResultHandler(
    private val viewModel: MhxqSdkViewModel,
) : Function1<AdConfigInfo, Unit> {
    override fun invoke(it: AdConfigInfo) {
        viewModel.getAdConfigInfoResult.value = it
    }
}
