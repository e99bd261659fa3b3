/*
 * Publishes the withdrawal log model into the view model's withdrawLogResult, replacing any
 * previous value.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.WithdrawLogModel

class GetWithdrawLogResultCallback(private val viewModel: WithdrawViewModel) : (WithdrawLogModel) -> Unit {
    override fun invoke(data: WithdrawLogModel) {
        viewModel.withdrawLogResult.value = data
    }
}
