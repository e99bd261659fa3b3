/*
 * Stores the income data it receives, including null, in the view model's primary income data
 * result.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.StarPushIncomeDataModel

internal class IncomeDataHandler(private val viewModel: StarPushViewModel) : (StarPushIncomeDataModel?) -> Unit {
    override fun invoke(data: StarPushIncomeDataModel?) {
        viewModel.getStarPushIncomeDataResult.value = data
    }
}
