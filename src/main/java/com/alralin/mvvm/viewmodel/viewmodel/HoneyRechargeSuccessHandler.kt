/*
 * On success, hides loading first, then hands the returned string, possibly null, to
 * honeyRechargeResult through setValue.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class HoneyRechargeSuccessHandler(private val viewModel: MyViewModel) : (String?) -> Unit {
    override fun invoke(it: String?) {
        viewModel.hideLoading()
        viewModel.honeyRechargeResult.setValue(it)
    }
}
