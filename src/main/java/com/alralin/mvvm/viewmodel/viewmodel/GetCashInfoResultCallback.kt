/*
 * Forwards the user's cash-value info bean unchanged into the view model's getCashInfoResult
 * whenever invoked.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.UserCashValueInfoBean

class GetCashInfoResultCallback(private val viewModel: WithdrawViewModel) : (UserCashValueInfoBean) -> Unit {
    override fun invoke(data: UserCashValueInfoBean) {
        viewModel.getCashInfoResult.value = data
    }
}
