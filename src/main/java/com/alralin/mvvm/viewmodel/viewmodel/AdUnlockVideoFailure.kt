/*
 * Failure callback that sets getAdUnlockVideoResult to PublicResult(false), then shows the
 * response message as a toast.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.PublicResult

internal class AdUnlockVideoFailure(private val viewModel: PlayletViewModel) :
    (BaseResp<PublicResult>?) -> Unit {
    override fun invoke(resp: BaseResp<PublicResult>?) {
        viewModel.getAdUnlockVideoResult.value = PublicResult(false)
        // With a null resp, null is what reaches ToastUtils.normal.
        ToastUtils.normal(resp?.msg)
    }
}
