/*
 * Handles a successful new playlet perk confirm: hides loading, then publishes the Boolean result,
 * null included, to newPlayletPerkConfirmResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class MyViewModelNewPlayletPerkConfirmSuccess(private val viewModel: MyViewModel) : Function1<Boolean?, Unit> {
    override fun invoke(it: Boolean?) {
        viewModel.hideLoading()
        viewModel.newPlayletPerkConfirmResult.value = it
    }
}
