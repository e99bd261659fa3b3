/*
 * Forwards invite-withdrawal info into the view model's getInviteWithdrawInfoResult, replacing
 * whatever value that field held before.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.InviteWithdrawInfoModel

class GetInviteWithdrawInfoResultCallback(private val viewModel: WithdrawViewModel) : (InviteWithdrawInfoModel) -> Unit {
    override fun invoke(data: InviteWithdrawInfoModel) {
        viewModel.getInviteWithdrawInfoResult.value = data
    }
}
