/*
 * Failure callback for the VIP recharge request: it ends loading and toasts the response message,
 * leaving mhxqTheatreVipPlayletVipUnlockResult untouched.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.network.BaseResp
import com.dalvoza.video.utils.ToastUtils

/**
 * 失败回调：隐藏加载并提示错误信息
 */
internal class TheatreVipPlayletVipRechargeErrorHandler(private val viewModel: MhxqSdkViewModel) :
    Function1<BaseResp<String?>?, Unit> {
    override fun invoke(demo: BaseResp<String?>?) {
        viewModel.hideLoading()
        ToastUtils.normal(demo?.msg)
    }
}
