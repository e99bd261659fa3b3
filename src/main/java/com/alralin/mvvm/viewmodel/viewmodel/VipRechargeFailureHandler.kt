/*
 * Failure callback for a VIP recharge that hides the view model's loading state, then shows the
 * response message as a toast. The message is null when the response itself is null.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp
import kotlin.jvm.internal.Lambda

internal class VipRechargeFailureHandler(private val viewModel: MyViewModel) : Lambda<Unit>(1), Function1<BaseResp<String>?, Unit> {
    override fun invoke(p1: BaseResp<String>?) {
        viewModel.hideLoading()
        ToastUtils.normal(p1?.msg)
    }
}
