/*
 * Failure callback for the ad-unlock video list. It publishes a freshly constructed default
 * PlayletDetailByIdModel and toasts the response message.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.model.PlayletDetailByIdModel
import com.dalvoza.video.mvvm.network.BaseResp
import com.dalvoza.video.utils.ToastUtils

internal class GetAdUnlockVideoErrorHandler(
    private val viewModel: MhxqSdkViewModel,
) : Function1<BaseResp<PlayletDetailByIdModel>?, Unit> {
    override fun invoke(baseResp: BaseResp<PlayletDetailByIdModel>?) {
        // The failure case publishes a new default instance rather than null.
        viewModel.getAdUnlockVideoListResult.value = PlayletDetailByIdModel()
        ToastUtils.normal(baseResp?.msg)
    }
}
