/*
 * On a failed luck card give, hides loading and passes the response's msg to ToastUtils.normal, or
 * null when the response is null.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp

internal class LuckCardGiveErrorHandler(private val viewModel: MyViewModel) : (BaseResp<String>?) -> Unit {
    override fun invoke(it: BaseResp<String>?) {
        viewModel.hideLoading()
        ToastUtils.normal(it?.msg)
    }
}
