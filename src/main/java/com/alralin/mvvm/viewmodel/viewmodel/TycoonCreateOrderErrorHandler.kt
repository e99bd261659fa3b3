/*
 * Singleton callable for a failed order creation that shows the response's msg with
 * ToastUtils.normal and sets no view model field.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.TycoonCreateOrderModel

/**
 * 创建订单错误回调处理器
 */
internal object TycoonCreateOrderErrorHandler : (BaseResp<TycoonCreateOrderModel>?) -> Unit {
    override fun invoke(responseData: BaseResp<TycoonCreateOrderModel>?) {
        // A null response passes null.
        ToastUtils.normal(responseData?.msg)
    }
}
