/*
 * Writes each String passed to it into viewModel.playletActionResult.value, replacing the previous
 * value.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class PlayletActionCallback(private val viewModel: MhxqViewModel) : (String) -> Unit {
    override fun invoke(result: String) {
        viewModel.playletActionResult.value = result
    }
}
