/*
 * Handles a failed QR code request without touching loading state and toasts the server message.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseMhxqResp

internal class QrcodeErrorHandler(private val viewModel: StarPushViewModel) : (BaseMhxqResp<String>?) -> Unit {
    override fun invoke(error: BaseMhxqResp<String>?) {
        // Writing an empty string replaces any earlier QR code, so observers still get a new value
        // on failure.
        viewModel.getStarQrcodeResult.value = ""
        ToastUtils.normal(error?.msg)
    }
}
