/*
 * Callback that publishes the received PlayletRechargeModel list to getHoneyRechargeListResult; an
 * empty list is published as is.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.model.PlayletRechargeModel

internal class GetHoneyRechargeListHandler(
    private val viewModel: MhxqSdkViewModel,
) : Function1<List<PlayletRechargeModel>, Unit> {
    override fun invoke(it: List<PlayletRechargeModel>) {
        viewModel.getHoneyRechargeListResult.value = it
    }
}
