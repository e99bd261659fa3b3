/*
 * Stores the UserInfo it is given, including null, as the view model's user-by-id result.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.storage.UserInfo

internal class UserInfoHandler(private val viewModel: StarPushViewModel) : (UserInfo?) -> Unit {
    override fun invoke(data: UserInfo?) {
        viewModel.getUserInfoByIdResult.value = data
    }
}
