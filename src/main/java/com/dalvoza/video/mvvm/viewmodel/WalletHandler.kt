/*
 * Callback that stores the received wallet info, possibly null, in getWalletInfoResult and does
 * nothing else.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.model.WalletInfoBean

/**
 * 获取钱包信息
 */
internal class WalletHandler(private val viewModel: MhxqSdkViewModel) :
    Function1<WalletInfoBean?, Unit> {
    override fun invoke(demo: WalletInfoBean?) {
        viewModel.getWalletInfoResult.value = demo
    }
}
