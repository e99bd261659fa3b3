/*
 * Forwards the fetched UserInfo into the view model's getUserInfoResult on every invocation.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.storage.UserInfo

class GetUserInfoResultCallback(private val viewModel: WithdrawViewModel) : (UserInfo) -> Unit {
    override fun invoke(data: UserInfo) {
        viewModel.getUserInfoResult.value = data
    }
}
