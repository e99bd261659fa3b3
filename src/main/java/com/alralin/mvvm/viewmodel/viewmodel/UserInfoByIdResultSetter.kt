/*
 * Publishes the UserInfo fetched by id, or null, to getUserInfoByIdResult, which is kept apart
 * from getUserInfoResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.storage.UserInfo

internal class UserInfoByIdResultSetter(private val viewModel: MyViewModel) : (UserInfo?) -> Unit {
    override fun invoke(it: UserInfo?) {
        viewModel.getUserInfoByIdResult.setValue(it)
    }
}
