/*
 * Publishes the UserInfo, or null, to getUserInfoResult, which is kept apart from the by-id target
 * getUserInfoByIdResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.storage.UserInfo

internal class UserInfoResultSetter(private val viewModel: MyViewModel) : (UserInfo?) -> Unit {
    override fun invoke(it: UserInfo?) {
        viewModel.getUserInfoResult.setValue(it)
    }
}
