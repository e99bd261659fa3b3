/*
 * Publishes the TradeLogInfoModel, possibly null, to honeyLogResult without changing the loading
 * state.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.TradeLogInfoModel

internal class MyViewModelTradeLogSuccess(private val viewModel: MyViewModel) : Function1<TradeLogInfoModel?, Unit> {
    override fun invoke(it: TradeLogInfoModel?) {
        viewModel.honeyLogResult.value = it
    }
}
