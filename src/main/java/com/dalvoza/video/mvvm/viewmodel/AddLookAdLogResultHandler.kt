/*
 * Success callback that publishes the returned string unchanged to addLookAdLogResult.
 */
package com.dalvoza.video.mvvm.viewmodel

internal class AddLookAdLogResultHandler(
    private val viewModel: MhxqSdkViewModel,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        viewModel.addLookAdLogResult.value = it
    }
}
