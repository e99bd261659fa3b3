/*
 * Unwraps WalletData and publishes only its records to getWalletFlowListResult; when WalletData is
 * null, null is published instead.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.WalletData

internal class WalletFlowListResultSetter(private val viewModel: MyViewModel) : (WalletData?) -> Unit {
    override fun invoke(data: WalletData?) {
        viewModel.getWalletFlowListResult.setValue(data?.records)
    }
}
