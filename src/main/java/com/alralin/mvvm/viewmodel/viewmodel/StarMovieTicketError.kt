package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseMhxqResp
import com.alralin.mvvm.model.response.StarMovieTicketListModel

/**
 * Failure callback for the movie ticket list: it hides the loading state, writes whatever data the
 * error response carries, and shows its message.
 */
internal class StarMovieTicketError constructor(private val viewModel: StarPushViewModel) :
    Function1<BaseMhxqResp<StarMovieTicketListModel>?, Unit> {
    override fun invoke(resp: BaseMhxqResp<StarMovieTicketListModel>?) {
        //处理异常
        viewModel.hideLoading()
        // The ticket result is still written on failure, and it is null when resp or its data is
        // null.
        viewModel.getStarMovieTicketResult.value = resp?.data
        ToastUtils.normal(resp?.msg)
    }

}
