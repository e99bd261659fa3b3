/*
 * Success callback for the movie ticket list: it hides the loading state first and then stores the
 * list model, just as StarMovieTicketError does on failure.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.StarMovieTicketListModel

/**
 * 星推电影票商品列表
 */
internal class StarMovieTicketSuccess constructor(private val viewModel: StarPushViewModel) :
    Function1<StarMovieTicketListModel, Unit> {
    override fun invoke(response: StarMovieTicketListModel) {
        viewModel.hideLoading()
        viewModel.getStarMovieTicketResult.value = response
    }

}
