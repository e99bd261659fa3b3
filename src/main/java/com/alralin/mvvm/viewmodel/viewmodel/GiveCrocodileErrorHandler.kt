/*
 * Hides the loading indicator after a failed give-crocodile request and ignores the error response
 * it receives.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BaseResp

internal class GiveCrocodileErrorHandler(private val viewModel: MyViewModel) : (BaseResp<String>?) -> Unit {
    override fun invoke(it: BaseResp<String>?) {
        viewModel.hideLoading()
    }
}
