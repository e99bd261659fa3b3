/*
 * Reports a successful buy to HomeViewModel by hiding loading and then publishing a fixed result.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletBuy2InfoModel

/**
 * ViewModel 业务回调 Expression。
 */
internal class PlayletBuySuccessCallback(
    private val viewModel: HomeViewModel,
) : (String) -> Unit {
    override fun invoke(successCode: String) {
        viewModel.hideLoading()
        // Observers get code 200 and msg success_code on every call.
        viewModel.playletBuyResult.value = PlayletBuy2InfoModel(
            code = 200,
            msg = "success_code",
        )
    }
}
