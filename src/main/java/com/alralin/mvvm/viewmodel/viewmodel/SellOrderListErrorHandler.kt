/*
 * Singleton that only passes the failed sell order list response's msg to ToastUtils.normal, or
 * null when the response is null; holding no view model, it never changes loading state.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.SellOrderInfoModel

private object SellOrderListErrorHandler : (BaseResp<List<SellOrderInfoModel>>?) -> Unit {
    override fun invoke(it: BaseResp<List<SellOrderInfoModel>>?) {
        ToastUtils.normal(it?.msg)
    }
}
