/*
 * Writes the string into getPhoneCodeResult, the same field GetPhoneCodeResultCallback fills.
 */
package com.alralin.mvvm.viewmodel.viewmodel

class GetPhoneCodeFallbackResultCallback(private val viewModel: WithdrawViewModel) : (String) -> Unit {
    override fun invoke(data: String) {
        viewModel.getPhoneCodeResult.value = data
    }
}
