/*
 * Hides loading, then stores the Boolean result as given, possibly null, in crystalMargeResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class CrystalMargeSuccessHandler(private val viewModel: MyViewModel?) : Function1<Boolean?, Unit> {
    override fun invoke(res: Boolean?) {
        viewModel?.hideLoading()
        viewModel?.crystalMargeResult?.value = res
    }
}
