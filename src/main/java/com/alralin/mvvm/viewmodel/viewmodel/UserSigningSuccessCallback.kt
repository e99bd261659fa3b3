/*
 * Ignores the payload and sets userSigningResult to a fixed success text.
 */
package com.alralin.mvvm.viewmodel.viewmodel

class UserSigningSuccessCallback(private val viewModel: WithdrawViewModel) : (String) -> Unit {
    override fun invoke(data: String) {
        viewModel.userSigningResult.value = "签约成功"
    }
}
