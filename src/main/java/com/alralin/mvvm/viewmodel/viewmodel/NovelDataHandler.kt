/*
 * Handles a successful novel data request by ending the loading state, then storing the income
 * data in the view model.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.StarPushIncomeDataModel

internal class NovelDataHandler(private val viewModel: StarPushViewModel) : (StarPushIncomeDataModel?) -> Unit {
    override fun invoke(data: StarPushIncomeDataModel?) {
        viewModel.hideLoading()
        viewModel.getStarPushNovelDataResult.value = data
    }
}
