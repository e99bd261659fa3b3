/*
 * Stores the service charge string in the view model's getServiceChargeResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

class GetServiceChargeResultCallback(private val viewModel: WithdrawViewModel) : (String) -> Unit {
    override fun invoke(data: String) {
        viewModel.getServiceChargeResult.value = data
    }
}
