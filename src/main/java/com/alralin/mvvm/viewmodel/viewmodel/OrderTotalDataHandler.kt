/*
 * Ends the loading state, then stores the order total income data, including null, as the view
 * model's order total result.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.StarPushIncomeDataModel

internal class OrderTotalDataHandler(private val viewModel: StarPushViewModel) : (StarPushIncomeDataModel?) -> Unit {
    override fun invoke(data: StarPushIncomeDataModel?) {
        viewModel.hideLoading()
        viewModel.getStarPushIncomeOrderTotalResult.value = data
    }
}
