/*
 * Callback that calls hideLoading, then writes the received string into the view model's
 * mhxqTheatreVipPlayletVipUnlockResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class MhxqTheatreVipPlayletVipRechargeCallback(private val viewModel: PlayletViewModel) : (String) -> Unit {
    override fun invoke(vipPayUrl: String) {
        viewModel.hideLoading()
        // The string is stored in mhxqTheatreVipPlayletVipUnlockResult, not in
        // mhxqTheatreVipPlayletUnlockResult, the field the unlock success callback sets.
        viewModel.mhxqTheatreVipPlayletVipUnlockResult.value = vipPayUrl
    }
}
