/*
 * Callback that copies the received string, null included, into honeyRechargeResult; unlike
 * MhxqHoneyRechargeHandler, it does not call hideLoading.
 */
package com.dalvoza.video.mvvm.viewmodel

/**
 * 获取蜜语充值信息
 */
internal class HoneyRechargeHandler(private val viewModel: MhxqSdkViewModel) :
    Function1<String?, Unit> {
    override fun invoke(mobileUrl: String?) {
        viewModel.honeyRechargeResult.value = mobileUrl
    }
}
