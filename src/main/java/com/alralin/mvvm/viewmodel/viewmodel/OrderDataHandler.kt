/*
 * Called with order info, possibly null, and stores it as the view model's order data result.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.StarPushOrderInfoModel

internal class OrderDataHandler(private val viewModel: StarPushViewModel) : (StarPushOrderInfoModel?) -> Unit {
    override fun invoke(data: StarPushOrderInfoModel?) {
        viewModel.getStarPushOrderDataResult.value = data
    }
}
