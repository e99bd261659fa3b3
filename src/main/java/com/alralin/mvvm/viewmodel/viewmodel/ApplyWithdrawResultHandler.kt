/*
 * Writes the received string, null included, to applyWithdrawResult on a non-null view model.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class ApplyWithdrawResultHandler(private val viewModel: MyViewModel?) : Function1<String?, Unit> {
    override fun invoke(res: String?) {
        viewModel?.applyWithdrawResult?.value = res
    }
}
