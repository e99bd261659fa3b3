/*
 * Callback that publishes the received list of BaseUrlModel entries to the view model's
 * getBaseUrlResult, unfiltered.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.model.BaseUrlModel

import java.util.ArrayList

internal class GetBaseUrlHandler(
    private val viewModel: MhxqSdkViewModel,
) : Function1<ArrayList<BaseUrlModel>, Unit> {
    override fun invoke(it: ArrayList<BaseUrlModel>) {
        viewModel.getBaseUrlResult.value = it
    }
}
