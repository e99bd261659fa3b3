/*
 * Publishes the WalletInfoBean, or null, to getWalletInfoResult unchanged and leaves the loading
 * state untouched.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.WalletInfoBean

internal class WalletResultSetter(private val viewModel: MyViewModel) : (WalletInfoBean?) -> Unit {
    override fun invoke(it: WalletInfoBean?) {
        viewModel.getWalletInfoResult.setValue(it)
    }
}
