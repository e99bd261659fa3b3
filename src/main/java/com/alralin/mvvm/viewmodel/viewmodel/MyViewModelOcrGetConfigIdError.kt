/*
 * Handles a failed config id request: hides loading and shows the response message, and writes no
 * result field, so ocrGetConfigIdResult keeps its old value.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp

internal class MyViewModelOcrGetConfigIdError(private val viewModel: MyViewModel) : Function1<BaseResp<String>?, Unit> {
    override fun invoke(it: BaseResp<String>?) {
        viewModel.hideLoading()
        ToastUtils.normal(it?.msg)
    }
}
