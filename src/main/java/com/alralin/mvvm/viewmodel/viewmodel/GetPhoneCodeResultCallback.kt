/*
 * Writes the phone code response string into the view model's getPhoneCodeResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

class GetPhoneCodeResultCallback(private val viewModel: WithdrawViewModel) : (String) -> Unit {
    override fun invoke(data: String) {
        viewModel.getPhoneCodeResult.value = data
    }
}
