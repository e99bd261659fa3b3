/*
 * Success callback for a VIP recharge that hides loading, then publishes the result string.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import kotlin.jvm.internal.Lambda

internal class VipRechargeResultHandler(private val viewModel: MyViewModel) : Lambda<Unit>(1), Function1<String?, Unit> {
    override fun invoke(p1: String?) {
        // Loading is hidden first, as in the failure handler, so both outcomes end the loading
        // state.
        viewModel.hideLoading()
        viewModel.vipRechargeResult.value = p1
    }
}
