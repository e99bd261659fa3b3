/*
 * Passes the bound bank card list to the view model's getBindBankCardListResult; an empty list is
 * stored as is.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BindBankCardInfoModel

class GetBindBankCardListResultCallback(private val viewModel: WithdrawViewModel) : (List<BindBankCardInfoModel>) -> Unit {
    override fun invoke(data: List<BindBankCardInfoModel>) {
        viewModel.getBindBankCardListResult.value = data
    }
}
