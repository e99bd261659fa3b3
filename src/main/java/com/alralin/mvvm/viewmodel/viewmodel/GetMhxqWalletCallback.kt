/*
 * Callback that assigns each received WalletInfoBean to the view model's getWalletInfoResult
 * field, replacing its previous value.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.WalletInfoBean

internal class GetMhxqWalletCallback(private val viewModel: PlayletViewModel) : (WalletInfoBean) -> Unit {
    override fun invoke(it: WalletInfoBean) {
        viewModel.getWalletInfoResult.value = it
    }
}
