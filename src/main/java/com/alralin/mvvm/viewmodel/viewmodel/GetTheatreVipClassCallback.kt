/*
 * Callback that writes a received list of TheatreVipClassModel into getTheatreVipClassResult, the
 * same field GetMhxqTheatreVipClassCallback sets.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.TheatreVipClassModel

internal class GetTheatreVipClassCallback(private val viewModel: PlayletViewModel) : (List<TheatreVipClassModel>) -> Unit {
    override fun invoke(it: List<TheatreVipClassModel>) {
        viewModel.getTheatreVipClassResult.value = it
    }
}
