/*
 * Callback that passes the received string, null included, straight into playletActionResult.
 */
package com.dalvoza.video.mvvm.viewmodel

/**
 * 短剧行为操作
 */
internal class PlayletActionHandler(private val viewModel: MhxqSdkViewModel) :
    Function1<String?, Unit> {
    override fun invoke(demo: String?) {
        viewModel.playletActionResult.value = demo
    }
}
