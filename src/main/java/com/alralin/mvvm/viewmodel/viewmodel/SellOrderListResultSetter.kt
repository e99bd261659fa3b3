/*
 * Publishes the received sell order list, or null, to getSellOrderListResult, the same target that
 * SellMyOrderListResultSetter writes to.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.SellOrderInfoModel

internal class SellOrderListResultSetter(private val viewModel: MyViewModel) : (List<SellOrderInfoModel>?) -> Unit {
    override fun invoke(it: List<SellOrderInfoModel>?) {
        viewModel.getSellOrderListResult.setValue(it)
    }
}
