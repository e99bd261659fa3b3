/*
 * Passes a welfare-coin detail model, null included, straight into getWelfareCoinDetailResult,
 * without hiding loading the way the VIP recharge handlers do.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.WelfareCoinDetailModel
import kotlin.jvm.internal.Lambda

internal class WelfareCoinDetailHandler(private val viewModel: MyViewModel) : Lambda<Unit>(1), Function1<WelfareCoinDetailModel?, Unit> {
    override fun invoke(p1: WelfareCoinDetailModel?) {
        viewModel.getWelfareCoinDetailResult.value = p1
    }
}
