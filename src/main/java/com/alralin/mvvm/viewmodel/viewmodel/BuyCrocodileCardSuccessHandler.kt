/*
 * Success callback for the card purchase: hides loading and publishes a BuyCrocodileCardModel with
 * fixed code 200, marker "success_code" and the response's pic, or null.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BuyCrocodileCardModel
import com.alralin.mvvm.model.response.CrocodileCardPic

internal class BuyCrocodileCardSuccessHandler(private val viewModel: MyViewModel?) : Function1<CrocodileCardPic?, Unit> {
    override fun invoke(res: CrocodileCardPic?) {
        viewModel?.hideLoading()
        viewModel?.getBuyCrocodileCard?.value = BuyCrocodileCardModel(200, "success_code", res?.pic)
    }
}
