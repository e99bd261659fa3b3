/*
 * Callback that stores each UserInfo it receives into the view model's getUserInfoResult field.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.storage.UserInfo

internal class GetUserInfoCallback(private val viewModel: PlayletViewModel) : (UserInfo) -> Unit {
    override fun invoke(it: UserInfo) {
        viewModel.getUserInfoResult.value = it
    }
}
