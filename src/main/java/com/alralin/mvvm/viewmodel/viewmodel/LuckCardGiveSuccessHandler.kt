/*
 * On success, hides loading, then hands the returned string, possibly null, to luckCardGiveResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class LuckCardGiveSuccessHandler(private val viewModel: MyViewModel) : (String?) -> Unit {
    override fun invoke(it: String?) {
        viewModel.hideLoading()
        viewModel.luckCardGiveResult.setValue(it)
    }
}
