/*
 * Singleton callable for a failed tycoon list request that shows the response's msg with
 * ToastUtils.normal and changes no view model state.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.TycoonInfoModel

/**
 * Home Tycoon List 错误回调处理器
 */
internal object HomeTycoonListErrorHandler : (BaseResp<List<TycoonInfoModel>>?) -> Unit {
    override fun invoke(responseData: BaseResp<List<TycoonInfoModel>>?) {
        // A null response passes null.
        ToastUtils.normal(responseData?.msg)
    }
}
