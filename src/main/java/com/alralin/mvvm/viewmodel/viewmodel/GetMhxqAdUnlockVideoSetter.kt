/*
 * Callback that publishes the received PlayletDetailByIdModel to getAdUnlockVideoListResult, the
 * same field GetAdUnlockVideoSetter writes.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletDetailByIdModel

internal class GetMhxqAdUnlockVideoSetter(private val viewModel: PlayletViewModel) :
    (PlayletDetailByIdModel) -> Unit {
    override fun invoke(model: PlayletDetailByIdModel) {
        viewModel.getAdUnlockVideoListResult.value = model
    }
}
