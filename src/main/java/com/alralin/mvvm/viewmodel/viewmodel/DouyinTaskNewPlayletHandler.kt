/*
 * Called with a playlet list, possibly null, and stores it as the view model's new-playlet task
 * result.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletListBean

internal class DouyinTaskNewPlayletHandler(private val viewModel: StarPushViewModel) : (PlayletListBean?) -> Unit {
    override fun invoke(data: PlayletListBean?) {
        viewModel.getStarPushTaskNewPlayletResult.value = data
    }
}
