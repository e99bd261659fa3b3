/*
 * Callback that ends loading, then publishes the received string to honeyRechargeResult, the same
 * field that HoneyRechargeHandler writes.
 */
package com.dalvoza.video.mvvm.viewmodel

/**
 * 获取蜜语充值信息
 *
 */
internal class MhxqHoneyRechargeHandler(private val viewModel: MhxqSdkViewModel) :
    Function1<String?, Unit> {
    override fun invoke(mobileUrl: String?) {
        viewModel.hideLoading()
        viewModel.honeyRechargeResult.value = mobileUrl
    }
}
