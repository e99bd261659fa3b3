/*
 * Failure callback for the ad-unlock request. It marks the result as unsuccessful and shows the
 * server message.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.network.BaseResp
import com.dalvoza.video.mvvm.network.PublicResult
import com.dalvoza.video.utils.ToastUtils

internal class AdUnlockVideoErrorHandler(
    private val viewModel: MhxqSdkViewModel,
) : Function1<BaseResp<PublicResult>?, Unit> {
    override fun invoke(baseResp: BaseResp<PublicResult>?) {
        // A null baseResp still produces PublicResult(false); only the toast message becomes null.
        viewModel.getAdUnlockVideoResult.value = PublicResult(false)
        ToastUtils.normal(baseResp?.msg)
    }
}
