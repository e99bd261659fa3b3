/*
 * Forwards the balance withdrawal-application result string into the view model's
 * balanceApplyWithdrawResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

class BalanceApplyWithdrawResultCallback(private val viewModel: WithdrawViewModel) : (String) -> Unit {
    override fun invoke(data: String) {
        viewModel.balanceApplyWithdrawResult.value = data
    }
}
