/*
 * Callback that stores the returned string in the view model's eventTrackingAddResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class EventTrackingAddSetter(private val viewModel: PlayletViewModel) : (String) -> Unit {
    override fun invoke(result: String) {
        viewModel.eventTrackingAddResult.value = result
    }
}
