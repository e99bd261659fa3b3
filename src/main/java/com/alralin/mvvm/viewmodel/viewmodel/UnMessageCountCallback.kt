/*
 * Writes each Int? it receives, including null, into viewModel.getUnMessageCount.value as it is.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class UnMessageCountCallback(private val viewModel: MhxqViewModel) : (Int?) -> Unit {
    override fun invoke(result: Int?) {
        viewModel.getUnMessageCount.value = result
    }
}
