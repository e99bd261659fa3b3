/*
 * Stores the income data it receives, including null, in the view model's second income data
 * result.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.StarPushIncomeDataModel

internal class IncomeData2Handler(private val viewModel: StarPushViewModel) : (StarPushIncomeDataModel?) -> Unit {
    override fun invoke(data: StarPushIncomeDataModel?) {
        viewModel.getStarPushIncomeData2Result.value = data
    }
}
