/*
 * Handles a failed WxZGH URL request by clearing the stored URL and toasting the server message.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseMhxqResp

internal class WxZGHUrlErrorHandler(private val viewModel: StarPushViewModel) : (BaseMhxqResp<String>?) -> Unit {
    override fun invoke(error: BaseMhxqResp<String>?) {
        // Writing an empty string replaces any earlier URL, so observers still get a new value.
        viewModel.getWxZGHUrlResult.value = ""
        ToastUtils.normal(error?.msg)
    }
}
