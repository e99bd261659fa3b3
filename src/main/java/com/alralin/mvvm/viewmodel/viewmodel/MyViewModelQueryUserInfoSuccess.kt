/*
 * Publishes the queried UserInfo, possibly null, to getOtherUserInfoResult; failures go to a
 * separate field through the error handler.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.storage.UserInfo

internal class MyViewModelQueryUserInfoSuccess(private val viewModel: MyViewModel) : Function1<UserInfo?, Unit> {
    override fun invoke(it: UserInfo?) {
        viewModel.getOtherUserInfoResult.value = it
    }
}
