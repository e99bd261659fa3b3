/*
 * Hands each received user info to the view model's third-login live data when invoked.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.UserInfoBean

internal class StarPushSdkLoginSuccess(private val viewModel: StarPushViewModel) : (UserInfoBean) -> Unit {
    override fun invoke(userInfo: UserInfoBean) {
        viewModel.thirdLoginResult.value = userInfo
    }
}
