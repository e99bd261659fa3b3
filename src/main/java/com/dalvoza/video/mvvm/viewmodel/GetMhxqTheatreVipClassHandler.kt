/*
 * Callback that publishes the received TheatreVipClassModel list to the view model's
 * getTheatreVipClassResult without transformation.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.model.TheatreVipClassModel

internal class GetMhxqTheatreVipClassHandler(
    private val viewModel: MhxqSdkViewModel,
) : Function1<List<TheatreVipClassModel>, Unit> {
    override fun invoke(it: List<TheatreVipClassModel>) {
        viewModel.getTheatreVipClassResult.value = it
    }
}
