/*
 * Writes each String passed to it into viewModel.updateNicknameResult.value, replacing the
 * previous value.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class UpdateNicknameCallback(private val viewModel: MhxqViewModel) : (String) -> Unit {
    override fun invoke(result: String) {
        viewModel.updateNicknameResult.value = result
    }
}
