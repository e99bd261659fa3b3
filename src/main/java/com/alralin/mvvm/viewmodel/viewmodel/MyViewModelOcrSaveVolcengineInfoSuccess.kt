/*
 * Hides loading and forwards the result to ocrSaveInfoResult, so both save paths report through
 * one shared field.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class MyViewModelOcrSaveVolcengineInfoSuccess(private val viewModel: MyViewModel) : Function1<Boolean?, Unit> {
    override fun invoke(it: Boolean?) {
        viewModel.hideLoading()
        viewModel.ocrSaveInfoResult.value = it
    }
}
