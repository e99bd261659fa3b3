/*
 * Callback that publishes the received user info, possibly null, to getUserInfoResult, which is
 * separate from the thirdLoginResult filled by the login handlers.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.storage.UserInfoBean

/**
 * 获取用户信息
 */
internal class UserInfoHandler(private val viewModel: MhxqSdkViewModel) :
    Function1<UserInfoBean?, Unit> {
    override fun invoke(demo: UserInfoBean?) {
        viewModel.getUserInfoResult.value = demo
    }
}
