/*
 * Called with a link string, possibly null, and stores it as the view model's YkDouyin link
 * result.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class YkDouyinLinkHandler(private val viewModel: StarPushViewModel) : (String?) -> Unit {
    override fun invoke(data: String?) {
        viewModel.getStarPushYkDouyinLinkResult.value = data
    }
}
