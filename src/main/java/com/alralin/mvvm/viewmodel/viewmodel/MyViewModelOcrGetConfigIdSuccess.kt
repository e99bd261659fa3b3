/*
 * Publishes the config id to ocrGetConfigIdResult without calling hideLoading, unlike its error
 * counterpart.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class MyViewModelOcrGetConfigIdSuccess(private val viewModel: MyViewModel) : Function1<String?, Unit> {
    override fun invoke(configId: String?) {
        viewModel.ocrGetConfigIdResult.value = configId
    }
}
