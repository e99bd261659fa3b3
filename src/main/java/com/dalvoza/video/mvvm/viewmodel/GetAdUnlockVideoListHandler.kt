/*
 * Success callback that stores the PlayletDetailByIdModel in getAdUnlockVideoListResult, which the
 * error path fills with a default model.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.model.PlayletDetailByIdModel

internal class GetAdUnlockVideoListHandler(
    private val viewModel: MhxqSdkViewModel,
) : Function1<PlayletDetailByIdModel, Unit> {
    override fun invoke(it: PlayletDetailByIdModel) {
        viewModel.getAdUnlockVideoListResult.value = it
    }
}
