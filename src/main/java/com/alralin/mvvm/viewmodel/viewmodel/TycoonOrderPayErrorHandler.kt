/*
 * Singleton callable for a failed order payment that shows the response's msg with
 * ToastUtils.normal.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp

/**
 * 订单支付错误回调处理器
 */
internal object TycoonOrderPayErrorHandler : (BaseResp<String>?) -> Unit {
    override fun invoke(responseData: BaseResp<String>?) {
        // A null response passes null.
        ToastUtils.normal(responseData?.msg)
    }
}
