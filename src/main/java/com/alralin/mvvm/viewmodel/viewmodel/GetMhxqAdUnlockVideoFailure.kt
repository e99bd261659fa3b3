/*
 * Failure callback that publishes an empty PlayletDetailByIdModel to getAdUnlockVideoListResult,
 * then toasts the response message.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.PlayletDetailByIdModel

internal class GetMhxqAdUnlockVideoFailure(private val viewModel: PlayletViewModel) :
    (BaseResp<PlayletDetailByIdModel>?) -> Unit {
    override fun invoke(resp: BaseResp<PlayletDetailByIdModel>?) {
        // The same field is written by GetAdUnlockVideoFailure, so observers cannot tell which
        // request failed.
        viewModel.getAdUnlockVideoListResult.value = PlayletDetailByIdModel()
        ToastUtils.normal(resp?.msg)
    }
}
