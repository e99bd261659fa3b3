/*
 * Stores each PublicResult, null included, in deleteAccountResult; a null view model makes the
 * call do nothing.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PublicResult

internal class DeleteAccountResultHandler(private val viewModel: MyViewModel?) : Function1<PublicResult?, Unit> {
    override fun invoke(res: PublicResult?) {
        viewModel?.deleteAccountResult?.value = res
    }
}
