/*
 * Stores the received code string in the view model's getCodeResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

class GetCodeResultCallback(private val viewModel: WithdrawViewModel) : (String) -> Unit {
    override fun invoke(data: String) {
        viewModel.getCodeResult.value = data
    }
}
