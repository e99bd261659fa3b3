/*
 * Stores the Alipay binding result string in userBindAlipayResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

class UserBindAlipayResultCallback(private val viewModel: WithdrawViewModel) : (String) -> Unit {
    override fun invoke(data: String) {
        viewModel.userBindAlipayResult.value = data
    }
}
