/*
 * Failure callback: hides loading, forces crystalMargeResult to false so the outcome reads as
 * failed, and toasts the response message.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp

internal class CrystalMargeFailureHandler(private val viewModel: MyViewModel?) : Function1<BaseResp<Boolean>?, Unit> {
    override fun invoke(res: BaseResp<Boolean>?) {
        viewModel?.hideLoading()
        viewModel?.crystalMargeResult?.value = false
        ToastUtils.normal(res?.msg)
    }
}
