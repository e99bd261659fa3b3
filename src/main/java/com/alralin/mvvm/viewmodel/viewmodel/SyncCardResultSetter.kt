/*
 * Hands the sync result string, or null, to getSyncResult unchanged.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class SyncCardResultSetter(private val viewModel: MyViewModel) : (String?) -> Unit {
    override fun invoke(it: String?) {
        viewModel.getSyncResult.setValue(it)
    }
}
