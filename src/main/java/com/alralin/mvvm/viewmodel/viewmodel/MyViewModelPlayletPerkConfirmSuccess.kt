/*
 * Hides loading, then stores the String result, null included, in playletPerkConfirmResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class MyViewModelPlayletPerkConfirmSuccess(private val viewModel: MyViewModel) : Function1<String?, Unit> {
    override fun invoke(it: String?) {
        viewModel.hideLoading()
        viewModel.playletPerkConfirmResult.value = it
    }
}
