/*
 * Success callback that passes the received PlayletListBean unchanged into the view model's
 * getStarPushTaskHotShareListResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletListBean

internal class StarPushTaskHotShareListSuccess (private val viewModel: StarPushViewModel):
    Function1<PlayletListBean, Unit>{
    override fun invoke(response: PlayletListBean) {
        viewModel.getStarPushTaskHotShareListResult.value = response
    }
}
