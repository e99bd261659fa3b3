/*
 * Failure callback that sets addLookAdLogResult to an empty string, then toasts the possibly null
 * response message.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp

internal class AddMhxqLookAdLogFailure(private val viewModel: PlayletViewModel) :
    (BaseResp<String>?) -> Unit {
    override fun invoke(resp: BaseResp<String>?) {
        viewModel.addLookAdLogResult.value = ""
        ToastUtils.normal(resp?.msg)
    }
}
