/*
 * Stores the bank card binding result string in userBindBankCardResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

class UserBindBankCardResultCallback(private val viewModel: WithdrawViewModel) : (String) -> Unit {
    override fun invoke(data: String) {
        viewModel.userBindBankCardResult.value = data
    }
}
