/*
 * Hides loading and publishes the failure message, or null, to debrisMergeLuckCardResult, sharing
 * that holder with the success path's fixed marker.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BaseResp

internal class DebrisMergeLuckCardFailureHandler(private val viewModel: MyViewModel?) : Function1<BaseResp<String>?,
    Unit> {
    override fun invoke(res: BaseResp<String>?) {
        viewModel?.hideLoading()
        viewModel?.debrisMergeLuckCardResult?.value = res?.msg
    }
}
