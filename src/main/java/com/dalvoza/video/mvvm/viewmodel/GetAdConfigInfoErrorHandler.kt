/*
 * Failure callback for the ad-config request. Unlike the toasting error handlers, it shows no
 * message.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.model.AdConfigInfo
import com.dalvoza.video.mvvm.network.BaseResp

internal class GetAdConfigInfoErrorHandler(
    private val viewModel: MhxqSdkViewModel,
) : Function1<BaseResp<AdConfigInfo>?, Unit> {
    override fun invoke(baseResp: BaseResp<AdConfigInfo>?) {
        // This is null when baseResp or its data is null.
        viewModel.getAdConfigInfoResult.value = baseResp?.data
    }
}
