/*
 * Success callback that stores the returned Douyin link unchanged in the view model's
 * getStarPushDouyinLinkResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class StarPushDouyinLinkSuccess constructor(private val viewModel: StarPushViewModel) :
    Function1<String, Unit> {
    override fun invoke(url: String) {
        viewModel.getStarPushDouyinLinkResult.value = url
    }

}
