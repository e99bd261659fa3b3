/*
 * Writes the received string, null included, into getCodeByImgCodeResult whenever a view model is
 * held.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class CodeByImgCodeResultHandler(private val viewModel: MyViewModel?) : Function1<String?, Unit> {
    override fun invoke(res: String?) {
        viewModel?.getCodeByImgCodeResult?.value = res
    }
}
