/*
 * On success, hides loading first, then hands the returned string, possibly null, to
 * getGiveCrocodileResult through setValue.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class GiveCrocodileSuccessHandler(private val viewModel: MyViewModel) : (String?) -> Unit {
    override fun invoke(it: String?) {
        viewModel.hideLoading()
        viewModel.getGiveCrocodileResult.setValue(it)
    }
}
