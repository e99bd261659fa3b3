/*
 * Callback that publishes the received recharge list, whether null, empty or filled, unchanged to
 * getVipRechargeListResult.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.model.PlayletRechargeModel

/**
 * 获取VIP充值列表
 */
internal class VipRechargeListHandler(private val viewModel: MhxqSdkViewModel) :
    Function1<List<PlayletRechargeModel>?, Unit> {
    override fun invoke(list: List<PlayletRechargeModel>?) {
        viewModel.getVipRechargeListResult.value = list
    }
}
