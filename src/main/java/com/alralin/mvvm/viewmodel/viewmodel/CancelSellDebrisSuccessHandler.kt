/*
 * Hides loading, then stores the Boolean outcome, null included, in cancelBuyDebrisResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class CancelSellDebrisSuccessHandler(private val viewModel: MyViewModel?) : Function1<Boolean?, Unit> {
    override fun invoke(res: Boolean?) {
        viewModel?.hideLoading()
        viewModel?.cancelBuyDebrisResult?.value = res
    }
}
