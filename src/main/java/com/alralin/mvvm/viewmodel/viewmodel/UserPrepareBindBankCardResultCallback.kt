/*
 * Stores the bank card pre-binding result string in userPrepareBindBankCardResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

class UserPrepareBindBankCardResultCallback(private val viewModel: WithdrawViewModel) : (String) -> Unit {
    override fun invoke(data: String) {
        viewModel.userPrepareBindBankCardResult.value = data
    }
}
