/*
 * Hides loading, then publishes the returned String, possibly null, to getSendPhoneCodeResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class MyViewModelSendPhoneCodeSuccess(private val viewModel: MyViewModel) : Function1<String?, Unit> {
    override fun invoke(it: String?) {
        viewModel.hideLoading()
        viewModel.getSendPhoneCodeResult.value = it
    }
}
