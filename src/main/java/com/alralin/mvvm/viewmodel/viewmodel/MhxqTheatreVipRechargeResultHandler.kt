package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp

/**
 * Handles a theatre VIP recharge response: hides the loading state and shows the response message.
 */
internal class MhxqTheatreVipRechargeResultHandler(
    private val viewModel: PlayletViewModel
) : (BaseResp<String>?) -> Unit {
    override fun invoke(resp: BaseResp<String>?) {
        // Loading is hidden before the toast, and on every call, even when the response is null.
        viewModel.hideLoading()
        // A null response passes a null message on.
        ToastUtils.normal(resp?.msg)
    }
}
