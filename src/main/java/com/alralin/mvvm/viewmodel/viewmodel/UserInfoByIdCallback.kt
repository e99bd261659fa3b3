package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.storage.UserInfo

/**
 * Writes each UserInfo it receives into viewModel.getUserInfoByIdResult.value, a separate field
 * from getUserInfoResult.
 */
internal class UserInfoByIdCallback(private val viewModel: MhxqViewModel) : (UserInfo) -> Unit {
    override fun invoke(result: UserInfo) {
        viewModel.getUserInfoByIdResult.value = result
    }
}
