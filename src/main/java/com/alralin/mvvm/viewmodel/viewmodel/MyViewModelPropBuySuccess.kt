/*
 * Handles a successful prop purchase: hides loading and publishes code 200 with "success_code"
 * only when the flag is true; false or null publishes nothing.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletBuy2InfoModel

internal class MyViewModelPropBuySuccess(private val viewModel: MyViewModel) : Function1<Boolean?, Unit> {
    override fun invoke(it: Boolean?) {
        viewModel.hideLoading()
        if (it == true) {
            viewModel.getPropBuyResult.value = PlayletBuy2InfoModel(200, "success_code")
        }
    }
}
