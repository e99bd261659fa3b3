/*
 * Callback that stores the received trade log model, possibly null, in honeyLogResult without
 * changing loading state.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.model.TradeLogInfoModel

/**
 * 查询蜜糖记录
 */
internal class TradeLogHandler(private val viewModel: MhxqSdkViewModel) :
    Function1<TradeLogInfoModel?, Unit> {
    override fun invoke(demo: TradeLogInfoModel?) {
        viewModel.honeyLogResult.value = demo
    }
}
