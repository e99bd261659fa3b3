/*
 * Callback that publishes the received PlayletListBean to getTheatreVipPlayletResult, the same
 * bean type the history handler publishes.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.model.PlayletListBean

internal class GetMhxqTheatreVipPlayletHandler(
    private val viewModel: MhxqSdkViewModel,
) : Function1<PlayletListBean, Unit> {
    override fun invoke(it: PlayletListBean) {
        viewModel.getTheatreVipPlayletResult.value = it
    }
}
