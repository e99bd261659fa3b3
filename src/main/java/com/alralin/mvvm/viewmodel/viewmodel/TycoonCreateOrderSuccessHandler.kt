/*
 * Callable that stores the created TycoonCreateOrderModel in the view model's
 * homeTycoonCreateOrderResult, replacing any earlier order.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.TycoonCreateOrderModel

/**
 * 创建订单成功回调处理器
 */
internal class TycoonCreateOrderSuccessHandler(
    private val viewModel: HomeViewModel
) : (TycoonCreateOrderModel) -> Unit {
    override fun invoke(list: TycoonCreateOrderModel) {
        viewModel.homeTycoonCreateOrderResult.value = list
    }
}
