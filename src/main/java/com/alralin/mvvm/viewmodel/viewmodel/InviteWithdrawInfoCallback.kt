/*
 * Used as a one-argument function; each call overwrites the view model's result with the latest
 * info.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.InviteWithdrawInfoModel

/**
 * Publishes the invite withdraw info to getInviteWithdrawInfoResult.
 */
internal class InviteWithdrawInfoCallback(private val viewModel: MyViewModel) : (InviteWithdrawInfoModel) -> Unit {
    override fun invoke(data: InviteWithdrawInfoModel) {
        viewModel.getInviteWithdrawInfoResult.value = data
    }
}
