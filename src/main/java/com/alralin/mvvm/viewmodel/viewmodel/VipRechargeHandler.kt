package com.alralin.mvvm.viewmodel.viewmodel

/**
 * Pushes a VIP recharge result into observable state.
 */
internal class VipRechargeHandler(
    private val viewModel: PlayletViewModel
) : (String?) -> Unit {
    override fun invoke(s: String?) {
        // Null is pushed as is; observers must handle a missing result.
        viewModel.vipRechargeResult.value = s
    }
}
