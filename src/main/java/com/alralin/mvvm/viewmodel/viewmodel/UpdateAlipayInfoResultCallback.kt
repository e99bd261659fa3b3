/*
 * Forwards an UpdateAlipayInfoModel into the view model's updateAlipayInfoResult each time the
 * callback is invoked.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.UpdateAlipayInfoModel

class UpdateAlipayInfoResultCallback(private val viewModel: WithdrawViewModel) : (UpdateAlipayInfoModel) -> Unit {
    override fun invoke(data: UpdateAlipayInfoModel) {
        viewModel.updateAlipayInfoResult.value = data
    }
}
