/*
 * Publishes the SharePosterModel, or null, to getSharePosterResult unchanged and leaves the
 * loading state untouched.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.SharePosterModel

internal class SharePosterResultSetter(private val viewModel: MyViewModel) : (SharePosterModel?) -> Unit {
    override fun invoke(it: SharePosterModel?) {
        viewModel.getSharePosterResult.setValue(it)
    }
}
