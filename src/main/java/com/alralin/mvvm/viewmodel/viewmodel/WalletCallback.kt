package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.WalletInfoBean

/**
 * A function object that writes each WalletInfoBean it receives into
 * viewModel.getWalletInfoResult.value, so the latest call wins.
 */
internal class WalletCallback(private val viewModel: MhxqViewModel) : (WalletInfoBean) -> Unit {
    override fun invoke(result: WalletInfoBean) {
        viewModel.getWalletInfoResult.value = result
    }
}
