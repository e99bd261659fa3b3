/*
 * Callable that stores the payment's String result in the view model's homeTycoonOrderPayResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

/**
 * 订单支付成功回调处理器
 */
internal class TycoonOrderPaySuccessHandler(
    private val viewModel: HomeViewModel
) : (String) -> Unit {
    override fun invoke(message: String) {
        viewModel.homeTycoonOrderPayResult.value = message
    }
}
