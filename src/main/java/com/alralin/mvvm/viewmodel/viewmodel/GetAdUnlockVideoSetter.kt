/*
 * Callback that publishes the received PlayletDetailByIdModel, unchanged, to the view model's
 * getAdUnlockVideoListResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletDetailByIdModel

internal class GetAdUnlockVideoSetter(private val viewModel: PlayletViewModel) :
    (PlayletDetailByIdModel) -> Unit {
    override fun invoke(model: PlayletDetailByIdModel) {
        viewModel.getAdUnlockVideoListResult.value = model
    }
}
