/*
 * Callable for a successful buy that calls hideLoading and sets orderDebrisBuyResult to the
 * literal success_code.
 */
package com.alralin.mvvm.viewmodel.viewmodel

/**
 * 碎片购买成功回调处理器
 */
internal class OrderDebrisBuySuccessHandler(
    private val viewModel: HomeViewModel
) : (Boolean?) -> Unit {
    /**
     * The Boolean payload is never read, so false or null still yields success_code.
     */
    override fun invoke(data: Boolean?) {
        viewModel.hideLoading()
        // The error handler writes its message to this same field.
        viewModel.orderDebrisBuyResult.value = "success_code"
    }
}
