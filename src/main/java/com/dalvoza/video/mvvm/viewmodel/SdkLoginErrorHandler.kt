/*
 * Failure callback that still writes the response data into thirdLoginResult, the field
 * SdkLoginHandler fills, and then toasts the response message.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.network.BaseResp
import com.dalvoza.video.storage.UserInfoBean
import com.dalvoza.video.utils.ToastUtils

/**
 * 失败回调：仍下发返回数据并提示错误信息
 */
internal class SdkLoginErrorHandler(private val viewModel: MhxqSdkViewModel) :
    Function1<BaseResp<UserInfoBean?>?, Unit> {
    override fun invoke(demo: BaseResp<UserInfoBean?>?) {
        // If demo is null or carries no data, thirdLoginResult is set to null.
        viewModel.thirdLoginResult.value = demo?.data
        ToastUtils.normal(demo?.msg)
    }
}
