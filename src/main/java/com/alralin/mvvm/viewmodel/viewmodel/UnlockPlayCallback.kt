/*
 * Writes each String passed to it into viewModel.unlockPlayResult.value, replacing the previous
 * value.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class UnlockPlayCallback(private val viewModel: MhxqViewModel) : (String) -> Unit {
    override fun invoke(result: String) {
        viewModel.unlockPlayResult.value = result
    }
}
