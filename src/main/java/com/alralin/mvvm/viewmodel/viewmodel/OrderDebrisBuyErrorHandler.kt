/*
 * Callable for a failed buy request that calls hideLoading, then writes the response's msg into
 * orderDebrisBuyResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BaseResp

/**
 * 碎片购买错误回调处理器
 */
internal class OrderDebrisBuyErrorHandler(
    private val viewModel: HomeViewModel
) : (BaseResp<Boolean>?) -> Unit {
    override fun invoke(responseData: BaseResp<Boolean>?) {
        viewModel.hideLoading()
        // A null response or msg stores null.
        viewModel.orderDebrisBuyResult.value = responseData?.msg
    }
}
