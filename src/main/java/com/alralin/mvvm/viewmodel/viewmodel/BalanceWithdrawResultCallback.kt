/*
 * Publishes a WithdrawResultModel from a balance withdrawal into the view model's
 * balanceWithdrawResult each time the callback runs.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.WithdrawResultModel

class BalanceWithdrawResultCallback(private val viewModel: WithdrawViewModel) : (WithdrawResultModel) -> Unit {
    override fun invoke(data: WithdrawResultModel) {
        viewModel.balanceWithdrawResult.value = data
    }
}
