/*
 * Success callback that passes the hot novel library PlayletListBean unchanged into the view
 * model's getStarPushTaskHotNovelListResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletListBean

//爆款小说库
internal class StarPushTaskHotNovelListSuccess(private val viewModel: StarPushViewModel):
Function1<PlayletListBean, Unit>{
    override fun invoke(response: PlayletListBean) {
        viewModel.getStarPushTaskHotNovelListResult.value = response
    }
}
