/*
 * Success callback that calls hideLoading, then assigns the received string to
 * mhxqTheatreVipPlayletUnlockResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class MhxqTheatreVipPlayletUnlockSuccessCallback(private val viewModel: PlayletViewModel) : (String) -> Unit {
    override fun invoke(s: String) {
        // hideLoading runs before the result is written, so loading has ended by the time the
        // field changes.
        viewModel.hideLoading()
        viewModel.mhxqTheatreVipPlayletUnlockResult.value = s
    }
}
