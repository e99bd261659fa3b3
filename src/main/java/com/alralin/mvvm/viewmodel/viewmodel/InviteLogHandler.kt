/*
 * Handles a successful invite-log request by ending the loading state, then storing the invite
 * info in the view model.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.StarPushInviteInfoModel

internal class InviteLogHandler(private val viewModel: StarPushViewModel) : (StarPushInviteInfoModel?) -> Unit {
    override fun invoke(data: StarPushInviteInfoModel?) {
        viewModel.hideLoading()
        viewModel.getStarPushInviteLogResult.value = data
    }
}
