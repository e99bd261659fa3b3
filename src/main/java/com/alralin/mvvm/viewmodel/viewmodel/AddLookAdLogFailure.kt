/*
 * Failure callback that clears addLookAdLogResult to an empty string, then toasts the response
 * message.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp

internal class AddLookAdLogFailure(private val viewModel: PlayletViewModel) :
    (BaseResp<String>?) -> Unit {
    override fun invoke(resp: BaseResp<String>?) {
        viewModel.addLookAdLogResult.value = ""
        // The message is null when resp is null.
        ToastUtils.normal(resp?.msg)
    }
}
