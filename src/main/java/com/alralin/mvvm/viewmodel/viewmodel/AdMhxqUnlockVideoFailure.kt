/*
 * Failure callback that marks the ad unlock as failed in getAdUnlockVideoResult, then shows the
 * response message as a toast.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.PublicResult

internal class AdMhxqUnlockVideoFailure(private val viewModel: PlayletViewModel) :
    (BaseResp<PublicResult>?) -> Unit {
    override fun invoke(resp: BaseResp<PublicResult>?) {
        viewModel.getAdUnlockVideoResult.value = PublicResult(false)
        // resp may be null, in which case the message passed on is null.
        ToastUtils.normal(resp?.msg)
    }
}
