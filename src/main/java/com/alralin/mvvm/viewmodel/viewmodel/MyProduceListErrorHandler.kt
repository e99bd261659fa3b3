/*
 * Singleton callable for a failed produce list request that shows the response's msg with
 * ToastUtils.normal and leaves getMyProduceListResult unchanged.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.PreparePlayletInfoModel

/**
 * My Produce List 错误回调处理器
 */
internal object MyProduceListErrorHandler : (BaseResp<List<PreparePlayletInfoModel>>?) -> Unit {
    override fun invoke(responseData: BaseResp<List<PreparePlayletInfoModel>>?) {
        // A null response passes null.
        ToastUtils.normal(responseData?.msg)
    }
}
