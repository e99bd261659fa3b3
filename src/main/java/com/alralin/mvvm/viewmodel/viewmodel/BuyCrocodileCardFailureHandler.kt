/*
 * Failure callback for the card purchase: hides loading, publishes the response code and message
 * as a BuyCrocodileCardModel, then toasts the message.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.BuyCrocodileCardModel
import com.alralin.mvvm.model.response.CrocodileCardPic

internal class BuyCrocodileCardFailureHandler(private val viewModel: MyViewModel?) : Function1<BaseResp<CrocodileCardPic>?, Unit> {
    override fun invoke(res: BaseResp<CrocodileCardPic>?) {
        viewModel?.hideLoading()
        viewModel?.getBuyCrocodileCard?.value = BuyCrocodileCardModel(
            res?.code,
            res?.msg
        )
        // Unlike the lines above, this runs even with a null view model.
        ToastUtils.normal(res?.msg)
    }
}
