/*
 * Success callback that stores the received URL string unchanged in the view model's
 * getAppQrcodeResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class AppQrcodeSuccess constructor(private val viewModel: StarPushViewModel) :
    Function1<String, Unit> {
    override fun invoke(url: String) {
        viewModel.getAppQrcodeResult.value = url
    }
}
