/*
 * Handles a failed playlet perk confirm: hides loading and passes the response message to
 * ToastUtils.normal, leaving playletPerkConfirmResult unchanged.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp

internal class MyViewModelPlayletPerkConfirmError(private val viewModel: MyViewModel) : Function1<BaseResp<String>?, Unit> {
    override fun invoke(it: BaseResp<String>?) {
        viewModel.hideLoading()
        ToastUtils.normal(it?.msg)
    }
}
