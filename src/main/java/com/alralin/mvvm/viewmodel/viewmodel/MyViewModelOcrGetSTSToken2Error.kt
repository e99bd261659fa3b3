/*
 * Handles a failed ocrGetSTSToken2 request: hides loading and shows the response message, leaving
 * ocrGetSTSTokenResult2 unchanged, so only the toast reports the failure.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.OcrTokenModel

internal class MyViewModelOcrGetSTSToken2Error(private val viewModel: MyViewModel) : Function1<BaseResp<OcrTokenModel>?, Unit> {
    override fun invoke(it: BaseResp<OcrTokenModel>?) {
        viewModel.hideLoading()
        ToastUtils.normal(it?.msg)
    }
}
