/*
 * Callback that stores each received string into the view model's playletActionResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class MhxqPlayletActionCallback(private val viewModel: PlayletViewModel) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.playletActionResult.value = it
    }
}
