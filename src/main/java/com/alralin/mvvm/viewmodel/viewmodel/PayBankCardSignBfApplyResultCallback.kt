/*
 * Ends the loading state first, then stores the bank card sign apply result.
 */
package com.alralin.mvvm.viewmodel.viewmodel

class PayBankCardSignBfApplyResultCallback(private val viewModel: WithdrawViewModel) : (String) -> Unit {
    override fun invoke(data: String) {
        viewModel.hideLoading()
        viewModel.bankCardSingBfApplyResult.value = data
    }
}
