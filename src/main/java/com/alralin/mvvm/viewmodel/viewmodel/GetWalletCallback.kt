/*
 * Callback that writes each received WalletInfoBean into getWalletInfoResult, the same field
 * GetMhxqWalletCallback sets.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.WalletInfoBean

internal class GetWalletCallback(private val viewModel: PlayletViewModel) : (WalletInfoBean) -> Unit {
    override fun invoke(it: WalletInfoBean) {
        viewModel.getWalletInfoResult.value = it
    }
}
