/*
 * Function object that assigns each received SubPlayletDetailByIdModel to the view model's
 * getSubPlayletDetailResult field, overwriting its previous value.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.SubPlayletDetailByIdModel

internal class GetSubscribePlayletDetailCallback(private val viewModel: PlayletViewModel) : (SubPlayletDetailByIdModel) -> Unit {
    override fun invoke(it: SubPlayletDetailByIdModel) {
        viewModel.getSubPlayletDetailResult.value = it
    }
}
