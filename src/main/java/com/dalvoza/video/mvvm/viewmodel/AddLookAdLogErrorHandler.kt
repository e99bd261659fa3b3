/*
 * Failure callback for the ad-view log request. It sets addLookAdLogResult to an empty string and
 * toasts the response message, which is null when no response arrived.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.network.BaseResp
import com.dalvoza.video.utils.ToastUtils

internal class AddLookAdLogErrorHandler(
    private val viewModel: MhxqSdkViewModel,
) : Function1<BaseResp<String>?, Unit> {
    override fun invoke(baseResp: BaseResp<String>?) {
        viewModel.addLookAdLogResult.value = ""
        ToastUtils.normal(baseResp?.msg)
    }
}
