/*
 * Called with order info, possibly null, and puts it in the view model's DyOrder result.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.StarPushOrderInfoModel

internal class DyOrderHandler(private val viewModel: StarPushViewModel) : (StarPushOrderInfoModel?) -> Unit {
    override fun invoke(data: StarPushOrderInfoModel?) {
        viewModel.getStarPushDyOrderResult.value = data
    }
}
