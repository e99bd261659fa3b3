/*
 * Failure callback for the applet QR code request, taking a possibly null BaseResp; it clears the
 * stored link and shows the response message as a toast.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp

/**
 * 小程序二维码链接
 */
internal class AppletQrcodeError constructor(private val viewModel: StarPushViewModel) :
    Function1<BaseResp<String>?, Unit> {
    override fun invoke(resp: BaseResp<String>?) {
        // An empty string is written even when resp is null, so the previous link is replaced.
        viewModel.getAppletQrcodeResult.value = ""
        ToastUtils.normal(resp?.msg)
    }

}
