/*
 * Writes the received string, even null, to eventTrackingAddResult when a view model is present.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class EventTrackingAddResultHandler(private val viewModel: MyViewModel?) : Function1<String?, Unit> {
    override fun invoke(res: String?) {
        viewModel?.eventTrackingAddResult?.value = res
    }
}
