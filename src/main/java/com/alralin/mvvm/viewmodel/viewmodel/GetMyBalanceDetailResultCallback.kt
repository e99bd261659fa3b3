/*
 * Publishes a page of balance-detail data into the view model's getMyBalanceDetailResult,
 * overwriting its previous value.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BalanceDetailListModel

class GetMyBalanceDetailResultCallback(private val viewModel: WithdrawViewModel) : (BalanceDetailListModel) -> Unit {
    override fun invoke(data: BalanceDetailListModel) {
        viewModel.getMyBalanceDetailResult.value = data
    }
}
