/*
 * Callback that ends loading, then sets mhxqTheatreVipPlayletUnlockResult to the received string,
 * null included.
 */
package com.dalvoza.video.mvvm.viewmodel

/**
 * 小剧场短剧购买
 */
internal class TheatreVipPlayletUnlockHandler(private val viewModel: MhxqSdkViewModel) :
    Function1<String?, Unit> {
    override fun invoke(demo: String?) {
        viewModel.hideLoading()
        viewModel.mhxqTheatreVipPlayletUnlockResult.value = demo
    }
}
