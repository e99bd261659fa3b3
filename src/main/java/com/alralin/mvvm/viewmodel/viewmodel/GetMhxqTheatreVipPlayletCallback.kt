/*
 * Callback that writes each received PlayletListBean into the view model's
 * getTheatreVipPlayletResult, overwriting whatever value was there before.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletListBean

internal class GetMhxqTheatreVipPlayletCallback(private val viewModel: PlayletViewModel) : (PlayletListBean) -> Unit {
    override fun invoke(it: PlayletListBean) {
        viewModel.getTheatreVipPlayletResult.value = it
    }
}
