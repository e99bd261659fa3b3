/*
 * Singleton callable for a failed request of NewPreparePlayletInfoModel items that shows the
 * response's msg with ToastUtils.normal and leaves getNewMyProduceListResult unchanged.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.NewPreparePlayletInfoModel

/**
 * New My Produce List 错误回调处理器
 */
internal object NewMyProduceListErrorHandler : (BaseResp<List<NewPreparePlayletInfoModel>>?) -> Unit {
    override fun invoke(responseData: BaseResp<List<NewPreparePlayletInfoModel>>?) {
        // A null response passes null.
        ToastUtils.normal(responseData?.msg)
    }
}
