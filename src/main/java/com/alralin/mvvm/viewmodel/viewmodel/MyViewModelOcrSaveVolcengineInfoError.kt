/*
 * Handles a failed save on this path exactly as MyViewModelOcrSaveUserInfoError does: hides
 * loading, sets ocrSaveInfoResult to false, then shows the response message.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp

internal class MyViewModelOcrSaveVolcengineInfoError(private val viewModel: MyViewModel) : Function1<BaseResp<Boolean>?, Unit> {
    override fun invoke(it: BaseResp<Boolean>?) {
        viewModel.hideLoading()
        viewModel.ocrSaveInfoResult.value = false
        ToastUtils.normal(it?.msg)
    }
}
