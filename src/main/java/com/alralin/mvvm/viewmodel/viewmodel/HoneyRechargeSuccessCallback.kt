/*
 * Success callback that calls hideLoading, then assigns the received string to the view model's
 * honeyRechargeResult field.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class HoneyRechargeSuccessCallback(private val viewModel: PlayletViewModel) : (String) -> Unit {
    override fun invoke(payUrl: String) {
        // The loading state ends first, so honeyRechargeResult is only set after hideLoading has
        // run.
        viewModel.hideLoading()
        viewModel.honeyRechargeResult.value = payUrl
    }
}
