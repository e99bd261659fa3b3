/*
 * Reports a failed buy to HomeViewModel: it hides loading, then publishes the error's code and
 * msg.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.PlayletBuy2InfoModel

/**
 * ViewModel 业务回调 Expression。
 */
internal class PlayletBuyErrorCallback(
    private val viewModel: HomeViewModel,
) : (BaseResp<String>?) -> Unit {
    override fun invoke(errorResp: BaseResp<String>?) {
        viewModel.hideLoading()
        // A null errorResp still publishes a model, with code and msg both null.
        viewModel.playletBuyResult.value = PlayletBuy2InfoModel(
            code = errorResp?.code,
            msg = errorResp?.msg,
        )
    }
}
