/*
 * Handles a failed OCR user info save: hides loading, writes false to ocrSaveInfoResult so that
 * field reports the failure, then shows the response message.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp

internal class MyViewModelOcrSaveUserInfoError(private val viewModel: MyViewModel) : Function1<BaseResp<Boolean>?, Unit> {
    override fun invoke(it: BaseResp<Boolean>?) {
        viewModel.hideLoading()
        viewModel.ocrSaveInfoResult.value = false
        ToastUtils.normal(it?.msg)
    }
}
