/*
 * Stores the String token in ocrGetSTSTokenResult, a field separate from the model-typed
 * ocrGetSTSTokenResult2.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class MyViewModelOcrGetSTSTokenSuccess(private val viewModel: MyViewModel) : Function1<String?, Unit> {
    override fun invoke(it: String?) {
        viewModel.ocrGetSTSTokenResult.value = it
    }
}
