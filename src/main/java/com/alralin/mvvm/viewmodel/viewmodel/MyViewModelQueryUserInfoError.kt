/*
 * On a failed user info query, publishes only the response code, or null, to
 * getOtherUserInfoErrorResult, with no loading change and no toast.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.storage.UserInfo
import com.alralin.mvvm.model.response.BaseResp

internal class MyViewModelQueryUserInfoError(private val viewModel: MyViewModel) : Function1<BaseResp<UserInfo>?, Unit> {
    override fun invoke(it: BaseResp<UserInfo>?) {
        viewModel.getOtherUserInfoErrorResult.value = it?.code
    }
}
