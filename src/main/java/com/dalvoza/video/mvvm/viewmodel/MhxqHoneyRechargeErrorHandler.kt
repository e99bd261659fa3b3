/*
 * Failure callback for the honey recharge request: it ends loading, then toasts the response
 * message, and leaves honeyRechargeResult unchanged.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.network.BaseResp
import com.dalvoza.video.utils.ToastUtils

/**
 * 失败回调：隐藏加载并提示错误信息
 */
internal class MhxqHoneyRechargeErrorHandler(private val viewModel: MhxqSdkViewModel) :
    Function1<BaseResp<String?>?, Unit> {
    override fun invoke(demo: BaseResp<String?>?) {
        viewModel.hideLoading()
        // When demo is null, the toast is given a null message.
        ToastUtils.normal(demo?.msg)
    }
}
