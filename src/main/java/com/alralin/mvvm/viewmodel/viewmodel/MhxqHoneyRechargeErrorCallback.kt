/*
 * Error callback that calls hideLoading on the view model, then passes the response's msg to
 * ToastUtils.normal.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp

internal class MhxqHoneyRechargeErrorCallback(private val viewModel: PlayletViewModel) : (BaseResp<String>?) -> Unit {
    override fun invoke(it: BaseResp<String>?) {
        viewModel.hideLoading()
        // When the response itself is null, the message handed to ToastUtils.normal is null as
        // well.
        ToastUtils.normal(it?.msg)
    }
}
