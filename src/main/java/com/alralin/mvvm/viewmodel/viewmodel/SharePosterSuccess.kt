/*
 * Success callback that takes the parsed SharePosterModel and publishes it unchanged through the
 * view model's getSharePosterResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.SharePosterModel

internal class SharePosterSuccess constructor(private val viewModel: StarPushViewModel) :
    Function1<SharePosterModel, Unit> {
    override fun invoke(it: SharePosterModel) {
        viewModel.getSharePosterResult.value = it
    }

}
