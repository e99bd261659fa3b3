/*
 * Success callback that passes the full novel library PlayletListBean unchanged into the view
 * model's getStarPushTaskAllNovelListResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletListBean

//海量小说库
internal class StarPushTaskAllNovelListSuccess (private val viewModel: StarPushViewModel):
Function1<PlayletListBean, Unit>{
    override fun invoke(response: PlayletListBean) {
        viewModel.getStarPushTaskAllNovelListResult.value = response
    }
}
