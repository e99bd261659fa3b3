/*
 * Stores the QR code string it receives, including null, in the view model.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class QrcodeHandler(private val viewModel: StarPushViewModel) : (String?) -> Unit {
    override fun invoke(data: String?) {
        viewModel.getStarQrcodeResult.value = data
    }
}
