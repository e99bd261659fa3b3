/*
 * Callable for a failed sell request that calls hideLoading, then writes the response's msg into
 * orderDebrisSellResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BaseResp

/**
 * 碎片出售错误回调处理器
 */
internal class OrderDebrisSellErrorHandler(
    private val viewModel: HomeViewModel
) : (BaseResp<Boolean>?) -> Unit {
    override fun invoke(responseData: BaseResp<Boolean>?) {
        viewModel.hideLoading()
        // A null response or msg stores null.
        viewModel.orderDebrisSellResult.value = responseData?.msg
    }
}
