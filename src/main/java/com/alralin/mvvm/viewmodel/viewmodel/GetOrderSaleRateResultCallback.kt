/*
 * Passes the sell-rate model to the view model's getSellRateInfoResult field unchanged.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.SellRateModel

class GetOrderSaleRateResultCallback(private val viewModel: WithdrawViewModel) : (SellRateModel) -> Unit {
    override fun invoke(data: SellRateModel) {
        viewModel.getSellRateInfoResult.value = data
    }
}
