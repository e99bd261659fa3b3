/*
 * Callback that takes a list of TheatreVipClassModel and writes it unchanged into the view model's
 * getTheatreVipClassResult field.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.TheatreVipClassModel

internal class GetMhxqTheatreVipClassCallback(private val viewModel: PlayletViewModel) : (List<TheatreVipClassModel>) -> Unit {
    override fun invoke(it: List<TheatreVipClassModel>) {
        viewModel.getTheatreVipClassResult.value = it
    }
}
