/*
 * Writes the string result, null included, into bindInvitationCodeResult; nothing happens without
 * a view model.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class BindInvitationCodeResultHandler(private val viewModel: MyViewModel?) : Function1<String?, Unit> {
    override fun invoke(res: String?) {
        viewModel?.bindInvitationCodeResult?.value = res
    }
}
