/*
 * Handles a failed new playlet perk confirm: hides loading and passes the response message to
 * ToastUtils.normal, null if the response is null.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp

internal class MyViewModelNewPlayletPerkConfirmError(private val viewModel: MyViewModel) : Function1<BaseResp<Boolean>?, Unit> {
    override fun invoke(it: BaseResp<Boolean>?) {
        viewModel.hideLoading()
        ToastUtils.normal(it?.msg)
    }
}
