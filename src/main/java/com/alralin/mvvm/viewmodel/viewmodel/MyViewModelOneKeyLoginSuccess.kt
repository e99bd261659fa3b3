/*
 * Forwards the UserInfo from one-key login, possibly null, to oneKeyLoginResult without touching
 * the loading state.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.storage.UserInfo

internal class MyViewModelOneKeyLoginSuccess(private val viewModel: MyViewModel) : Function1<UserInfo?, Unit> {
    override fun invoke(it: UserInfo?) {
        viewModel.oneKeyLoginResult.value = it
    }
}
