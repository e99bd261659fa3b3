/*
 * Callback object that stores a received recharge result string in the view model's
 * vipRechargeResult value.
 */
package com.dalvoza.video.mvvm.viewmodel

internal class VipRechargeResultSetter(private val viewModel: MhxqSdkViewModel) :
    Function1<String, Unit> {
    override fun invoke(result: String) {
        viewModel.vipRechargeResult.value = result
    }
}
