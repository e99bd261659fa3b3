package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.storage.UserInfo

/**
 * Writes each UserInfo it receives into viewModel.getUserInfoResult.value, a separate field from
 * getUserInfoByIdResult.
 */
internal class UserInfoCallback(private val viewModel: MhxqViewModel) : (UserInfo) -> Unit {
    override fun invoke(result: UserInfo) {
        viewModel.getUserInfoResult.value = result
    }
}
