/*
 * Stores the OcrTokenModel, possibly null, in ocrGetSTSTokenResult2; loading is not hidden here,
 * only in the error path.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.OcrTokenModel

internal class MyViewModelOcrGetSTSToken2Success(private val viewModel: MyViewModel) : Function1<OcrTokenModel?, Unit> {
    override fun invoke(it: OcrTokenModel?) {
        viewModel.ocrGetSTSTokenResult2.value = it
    }
}
