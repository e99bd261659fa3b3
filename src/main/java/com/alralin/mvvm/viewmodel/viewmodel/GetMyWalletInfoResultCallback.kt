/*
 * Forwards wallet info, stored under the view model's getWalletDetailResult field rather than a
 * same-named one.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.MyWalletInfoModel

class GetMyWalletInfoResultCallback(private val viewModel: WithdrawViewModel) : (MyWalletInfoModel) -> Unit {
    override fun invoke(data: MyWalletInfoModel) {
        viewModel.getWalletDetailResult.value = data
    }
}
