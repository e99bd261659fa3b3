/*
 * Handles a failed prop purchase: hides loading, publishes a PlayletBuy2InfoModel built from the
 * response code and message to getPropBuyResult, then shows the message; a null response gives a
 * model whose two fields are both null.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.PlayletBuy2InfoModel

internal class MyViewModelPropBuyError(private val viewModel: MyViewModel) : Function1<BaseResp<Boolean>?, Unit> {
    override fun invoke(it: BaseResp<Boolean>?) {
        viewModel.hideLoading()
        viewModel.getPropBuyResult.value = PlayletBuy2InfoModel(it?.code, it?.msg)
        ToastUtils.normal(it?.msg)
    }
}
