/*
 * Success callback that passes the hot short drama PlayletListBean unchanged into the view model's
 * getStarPushTaskHotPlayletResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletListBean

//爆款短剧库
internal class StarPushTaskHotPlayletSuccess(private val viewModel: StarPushViewModel):
    Function1<PlayletListBean, Unit>{
    override fun invoke(response: PlayletListBean) {
        viewModel.getStarPushTaskHotPlayletResult.value = response
    }
}
