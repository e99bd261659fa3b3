/*
 * Callback that publishes the received list of PlayletInfoModel, unchanged, to the view model's
 * getHomePlayletRandomResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletInfoModel

internal class GetHomePlayletRandomSetter(private val viewModel: PlayletViewModel) :
    (List<PlayletInfoModel>) -> Unit {
    override fun invoke(list: List<PlayletInfoModel>) {
        viewModel.getHomePlayletRandomResult.value = list
    }
}
