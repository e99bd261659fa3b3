/*
 * Failure callback that publishes an empty PlayletDetailByIdModel to getAdUnlockVideoListResult,
 * then toasts the response message.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.PlayletDetailByIdModel

internal class GetAdUnlockVideoFailure(private val viewModel: PlayletViewModel) :
    (BaseResp<PlayletDetailByIdModel>?) -> Unit {
    override fun invoke(resp: BaseResp<PlayletDetailByIdModel>?) {
        // A default-constructed model is published rather than null, so observers always receive
        // an object.
        viewModel.getAdUnlockVideoListResult.value = PlayletDetailByIdModel()
        ToastUtils.normal(resp?.msg)
    }
}
