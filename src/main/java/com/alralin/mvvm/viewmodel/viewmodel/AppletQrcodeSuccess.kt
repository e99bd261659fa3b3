package com.alralin.mvvm.viewmodel.viewmodel

/**
 * Success callback that stores the applet QR code URL unchanged in the view model's
 * getAppletQrcodeResult.
 */
internal class AppletQrcodeSuccess constructor(private val viewModel: StarPushViewModel) :
    Function1<String, Unit> {
    override fun invoke(url: String) {
        viewModel.getAppletQrcodeResult.value = url
    }
}
