/*
 * A function object that writes each SharePosterModel it receives into
 * viewModel.getSharePosterResult.value, replacing the previous value.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.SharePosterModel

internal class SharePosterCallback(private val viewModel: MhxqViewModel) : (SharePosterModel) -> Unit {
    override fun invoke(result: SharePosterModel) {
        viewModel.getSharePosterResult.value = result
    }
}
