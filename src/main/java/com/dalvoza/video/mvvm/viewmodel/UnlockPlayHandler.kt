/*
 * Callback that passes the received string, null included, straight into unlockPlayResult.
 */
package com.dalvoza.video.mvvm.viewmodel

/**
 * 短剧是否可播放
 */
internal class UnlockPlayHandler(private val viewModel: MhxqSdkViewModel) :
    Function1<String?, Unit> {
    override fun invoke(demo: String?) {
        viewModel.unlockPlayResult.value = demo
    }
}
