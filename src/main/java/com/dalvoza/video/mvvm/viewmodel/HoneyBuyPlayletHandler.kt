/*
 * Callback that stores the received string, null included, in honeyBuyPlayletResult and leaves
 * loading state alone.
 */
package com.dalvoza.video.mvvm.viewmodel

/**
 * 获取蜜语购买短剧信息
 */
internal class HoneyBuyPlayletHandler(private val viewModel: MhxqSdkViewModel) :
    Function1<String?, Unit> {
    override fun invoke(mobileUrl: String?) {
        viewModel.honeyBuyPlayletResult.value = mobileUrl
    }
}
