package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.WithdrawResultModel

/**
 * Success callback that takes the parsed WithdrawResultModel and publishes it as-is through the
 * view model's balanceWithdrawResult.
 */
internal class BalanceWithdrawSuccess constructor(private val viewModel: StarPushViewModel) :
    Function1<WithdrawResultModel, Unit> {
    override fun invoke(model: WithdrawResultModel) {
        viewModel.balanceWithdrawResult.value = model
    }
}
