/*
 * Stores the Alipay unbinding result string in userUnbindAlipayResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

class UserUnbindAlipayResultCallback(private val viewModel: WithdrawViewModel) : (String) -> Unit {
    override fun invoke(data: String) {
        viewModel.userUnbindAlipayResult.value = data
    }
}
