/*
 * Forwards an Alipay auth-bind PublicResult into the view model's alipayAuthBindResult on each
 * invocation.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PublicResult

class AlipayAuthBindResultCallback(private val viewModel: WithdrawViewModel) : (PublicResult) -> Unit {
    override fun invoke(data: PublicResult) {
        viewModel.alipayAuthBindResult.value = data
    }
}
