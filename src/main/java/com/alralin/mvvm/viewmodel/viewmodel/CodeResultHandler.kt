/*
 * Puts the received string, even null, into getCodeResult when the view model is non-null.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class CodeResultHandler(private val viewModel: MyViewModel?) : Function1<String?, Unit> {
    override fun invoke(res: String?) {
        viewModel?.getCodeResult?.value = res
    }
}
