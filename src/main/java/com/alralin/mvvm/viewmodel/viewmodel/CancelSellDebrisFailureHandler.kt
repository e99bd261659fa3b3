/*
 * Failure callback: hides loading and toasts the response message, leaving cancelBuyDebrisResult
 * untouched, unlike the matching success path.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp

internal class CancelSellDebrisFailureHandler(private val viewModel: MyViewModel?) : Function1<BaseResp<Boolean>?, Unit> {
    override fun invoke(res: BaseResp<Boolean>?) {
        viewModel?.hideLoading()
        ToastUtils.normal(res?.msg)
    }
}
