/*
 * Bound to one MyViewModel; invoking it with a wallet model replaces that view model's result.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.MyWalletInfoModel

/**
 * Publishes the wallet details to getWalletDetailResult.
 */
internal class MyWalletInfoCallback(private val viewModel: MyViewModel) : (MyWalletInfoModel) -> Unit {
    override fun invoke(data: MyWalletInfoModel) {
        viewModel.getWalletDetailResult.value = data
    }
}
