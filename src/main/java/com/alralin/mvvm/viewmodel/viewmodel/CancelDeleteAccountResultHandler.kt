/*
 * Stores each PublicResult, even null, in cancelDeleteAccountResult; skipped entirely when the
 * handler holds no view model.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PublicResult

internal class CancelDeleteAccountResultHandler(private val viewModel: MyViewModel?) : Function1<PublicResult?, Unit> {
    override fun invoke(res: PublicResult?) {
        viewModel?.cancelDeleteAccountResult?.value = res
    }
}
