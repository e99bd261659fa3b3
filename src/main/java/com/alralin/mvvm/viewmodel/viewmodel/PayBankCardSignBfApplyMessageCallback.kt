/*
 * Handles the message path of the bank-card sign apply call by ending the loading state, then
 * showing the response message.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp

class PayBankCardSignBfApplyMessageCallback(private val viewModel: WithdrawViewModel) : (BaseResp<String>?) -> Unit {
    override fun invoke(data: BaseResp<String>?) {
        viewModel.hideLoading()
        // A null response yields a null message argument here rather than skipping the toast.
        ToastUtils.normal(data?.msg)
    }
}
