/*
 * Callback that ends loading, then writes the received string, null included, into
 * mhxqTheatreVipPlayletVipUnlockResult.
 */
package com.dalvoza.video.mvvm.viewmodel

/**
 * 充值小剧场vip会员
 */
internal class TheatreVipPlayletVipRechargeHandler(private val viewModel: MhxqSdkViewModel) :
    Function1<String?, Unit> {
    override fun invoke(demo: String?) {
        viewModel.hideLoading()
        viewModel.mhxqTheatreVipPlayletVipUnlockResult.value = demo
    }
}
