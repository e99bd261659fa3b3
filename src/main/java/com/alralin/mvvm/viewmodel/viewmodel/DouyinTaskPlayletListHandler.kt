/*
 * Called with a playlet list, possibly null, and stores it as the view model's task playlet list
 * result.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletListBean

internal class DouyinTaskPlayletListHandler(private val viewModel: StarPushViewModel) : (PlayletListBean?) -> Unit {
    override fun invoke(data: PlayletListBean?) {
        viewModel.getStarPushTaskPlayletListResult.value = data
    }
}
