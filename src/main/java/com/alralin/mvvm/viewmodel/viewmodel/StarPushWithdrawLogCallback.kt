/*
 * Passes each withdraw log list it receives to the view model's live data.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.StarWithdrawLogItemModel

internal class StarPushWithdrawLogCallback(private val viewModel: StarPushViewModel) :
    (List<StarWithdrawLogItemModel>) -> Unit {

    override fun invoke(list: List<StarWithdrawLogItemModel>) {
        // Direct value assignment must happen on the main thread.
        viewModel.getStarWithdrawLogResult.value = list
    }
}
