/*
 * Success callback that takes the combined order list and data model and stores it unchanged in
 * the view model's getStarPushDataOrderListResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.StarPushOrderInfoModel

/**
 * 星推订单列表与数据
 */
internal class StarPushDataOrderListSuccess constructor(private val viewModel: StarPushViewModel) :
    Function1<StarPushOrderInfoModel, Unit> {
    override fun invoke(response: StarPushOrderInfoModel) {
        viewModel.getStarPushDataOrderListResult.value = response
    }

}
