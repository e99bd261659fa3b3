/*
 * Forwards the received string unchanged into getAppletQrcodeResult; a null view model turns the
 * call into a no-op.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class AppletQrcodeResultHandler(private val viewModel: MyViewModel?) : Function1<String?, Unit> {
    override fun invoke(res: String?) {
        viewModel?.getAppletQrcodeResult?.value = res
    }
}
