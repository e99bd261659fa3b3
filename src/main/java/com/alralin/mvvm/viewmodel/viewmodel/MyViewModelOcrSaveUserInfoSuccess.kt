/*
 * Hides loading and forwards the save result to ocrSaveInfoResult, the same field the error path
 * sets to false.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class MyViewModelOcrSaveUserInfoSuccess(private val viewModel: MyViewModel) : Function1<Boolean?, Unit> {
    override fun invoke(it: Boolean?) {
        viewModel.hideLoading()
        viewModel.ocrSaveInfoResult.value = it
    }
}
