/*
 * Callback that stores the returned string in the view model's addLookAdLogResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class AddMhxqLookAdLogSetter(private val viewModel: PlayletViewModel) : (String) -> Unit {
    override fun invoke(result: String) {
        viewModel.addLookAdLogResult.value = result
    }
}
