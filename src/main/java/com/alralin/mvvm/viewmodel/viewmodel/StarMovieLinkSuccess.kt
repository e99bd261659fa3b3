/*
 * Success callback that stores the movie ticket product link in the view model's
 * getStarMovieTicketLinkResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

/**
 * 星推刷电影票商品链接
 */
internal class StarMovieLinkSuccess constructor(private val viewModel: StarPushViewModel) :
    Function1<String, Unit> {
    override fun invoke(url: String) {
        viewModel.getStarMovieTicketLinkResult.value = url
    }

}
