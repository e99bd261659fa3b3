/*
 * Error callback that calls hideLoading on the view model, then shows the response's msg with
 * ToastUtils.normal.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp

internal class MhxqTheatreVipPlayletUnlockErrorCallback(private val viewModel: PlayletViewModel) : (BaseResp<String>?) -> Unit {
    override fun invoke(resp: BaseResp<String>?) {
        // Loading is hidden before the toast is shown, matching the order used by the other error
        // callbacks here.
        viewModel.hideLoading()
        // A null response gives a null message to ToastUtils.normal.
        ToastUtils.normal(resp?.msg)
    }
}
