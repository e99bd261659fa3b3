/*
 * Function object that takes a list of TheatrePlayletConfigModel and assigns it, as received, to
 * the view model's getMhxqTheatreVipPlayletConfigResult field.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.TheatrePlayletConfigModel

internal class GetMhxqTheatreVipPlayletConfigCallback(private val viewModel: PlayletViewModel) : (List<TheatrePlayletConfigModel>) -> Unit {
    override fun invoke(it: List<TheatrePlayletConfigModel>) {
        viewModel.getMhxqTheatreVipPlayletConfigResult.value = it
    }
}
