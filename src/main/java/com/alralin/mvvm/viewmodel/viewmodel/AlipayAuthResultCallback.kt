/*
 * Hands the Alipay auth result string to the view model's alipayAuthResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

class AlipayAuthResultCallback(private val viewModel: WithdrawViewModel) : (String) -> Unit {
    override fun invoke(data: String) {
        viewModel.alipayAuthResult.value = data
    }
}
