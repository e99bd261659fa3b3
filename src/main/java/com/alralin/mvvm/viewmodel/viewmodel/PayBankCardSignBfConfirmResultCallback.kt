/*
 * Stores the bank card sign confirm result without touching the loading state.
 */
package com.alralin.mvvm.viewmodel.viewmodel

class PayBankCardSignBfConfirmResultCallback(private val viewModel: WithdrawViewModel) : (String) -> Unit {
    override fun invoke(data: String) {
        viewModel.bankCardSingBfConfirmResult.value = data
    }
}
