/*
 * Function object that assigns each received PlayletListBean to getTheatreVipPlayletResult, the
 * same field GetMhxqTheatreVipPlayletCallback writes.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletListBean

internal class GetTheatreVipPlayletCallback(private val viewModel: PlayletViewModel) : (PlayletListBean) -> Unit {
    override fun invoke(it: PlayletListBean) {
        viewModel.getTheatreVipPlayletResult.value = it
    }
}
