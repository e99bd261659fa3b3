/*
 * Function object that writes each received PlayletDetailByIdModel into the view model's
 * getPlayletDetailResult field without changing it.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletDetailByIdModel

internal class GetPlayletDetailCallback(private val viewModel: PlayletViewModel) : (PlayletDetailByIdModel) -> Unit {
    override fun invoke(it: PlayletDetailByIdModel) {
        viewModel.getPlayletDetailResult.value = it
    }
}
