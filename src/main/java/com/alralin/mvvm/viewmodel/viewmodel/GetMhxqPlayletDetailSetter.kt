/*
 * Callback that publishes the received PlayletDetailByIdModel, unchanged, to the view model's
 * getPlayletDetailResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletDetailByIdModel

internal class GetMhxqPlayletDetailSetter(private val viewModel: PlayletViewModel) :
    (PlayletDetailByIdModel) -> Unit {
    override fun invoke(model: PlayletDetailByIdModel) {
        viewModel.getPlayletDetailResult.value = model
    }
}
