/*
 * Callback that publishes the received UserCashValueInfoBean unchanged to the view model's
 * getCashInfoResult.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.model.UserCashValueInfoBean

internal class GetCashInfoHandler(
    private val viewModel: MhxqSdkViewModel,
) : Function1<UserCashValueInfoBean, Unit> {
    override fun invoke(it: UserCashValueInfoBean) {
        viewModel.getCashInfoResult.value = it
    }
}
