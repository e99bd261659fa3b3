/*
 * Callable that takes the logged-in UserInfo and stores it unchanged in the view model's
 * appLoginResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.storage.UserInfo

/**
 * 应用登录成功回调处理器
 */
internal class AppLoginSuccessHandler(
    private val viewModel: HomeViewModel
) : (UserInfo) -> Unit {
    override fun invoke(info: UserInfo) {
        viewModel.appLoginResult.value = info
    }
}
