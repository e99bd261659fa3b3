/*
 * Handles a failed novel data request by ending the view model's loading state and toasting the
 * server message.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseMhxqResp
import com.alralin.mvvm.model.response.StarPushIncomeDataModel

internal class NovelDataErrorHandler(private val viewModel: StarPushViewModel) : (BaseMhxqResp<StarPushIncomeDataModel>?) -> Unit {
    override fun invoke(error: BaseMhxqResp<StarPushIncomeDataModel>?) {
        viewModel.hideLoading()
        // When the error response itself is null, the safe call passes null to the toast.
        ToastUtils.normal(error?.msg)
    }
}
