/*
 * On success, hides loading, then hands the returned string, possibly null, to
 * luckCardUploadChainResult through setValue.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class LuckCardUploadChainSuccessHandler(private val viewModel: MyViewModel) : (String?) -> Unit {
    override fun invoke(it: String?) {
        viewModel.hideLoading()
        viewModel.luckCardUploadChainResult.setValue(it)
    }
}
