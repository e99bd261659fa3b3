package com.alralin.mvvm.viewmodel.viewmodel

/**
 * Writes each String passed to it into viewModel.updateUserInfoResult.value, replacing the
 * previous value.
 */
internal class UpdateUserInfoCallback(private val viewModel: MhxqViewModel) : (String) -> Unit {
    override fun invoke(result: String) {
        viewModel.updateUserInfoResult.value = result
    }
}
