/*
 * Passes the received string, possibly null, straight into getAppQrcodeResult when a view model
 * exists.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class AppQrcodeResultHandler(private val viewModel: MyViewModel?) : Function1<String?, Unit> {
    override fun invoke(res: String?) {
        viewModel?.getAppQrcodeResult?.value = res
    }
}
