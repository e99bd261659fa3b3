/*
 * Callback that publishes the received user info, possibly null, to thirdLoginResult; failures
 * reach the same field through SdkLoginErrorHandler.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.storage.UserInfoBean

/**
 * 小剧场模块——获取用户登录信息
 */
internal class SdkLoginHandler(private val viewModel: MhxqSdkViewModel) :
    Function1<UserInfoBean?, Unit> {
    override fun invoke(demo: UserInfoBean?) {
        viewModel.thirdLoginResult.value = demo
    }
}
