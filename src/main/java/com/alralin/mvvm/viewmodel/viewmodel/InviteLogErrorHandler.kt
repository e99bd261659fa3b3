/*
 * Handles a failed invite-log request by ending the view model's loading state and toasting the
 * server message.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseMhxqResp
import com.alralin.mvvm.model.response.StarPushInviteInfoModel

internal class InviteLogErrorHandler(private val viewModel: StarPushViewModel) : (BaseMhxqResp<StarPushInviteInfoModel>?) -> Unit {
    override fun invoke(error: BaseMhxqResp<StarPushInviteInfoModel>?) {
        viewModel.hideLoading()
        // When the error response itself is null, the safe call passes null to the toast.
        ToastUtils.normal(error?.msg)
    }
}
