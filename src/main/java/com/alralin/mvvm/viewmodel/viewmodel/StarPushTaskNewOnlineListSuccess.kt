/*
 * Success callback that passes the new releases PlayletListBean unchanged into the view model's
 * getStarPushTaskNewOnlineListResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletListBean

//新片上线
internal class StarPushTaskNewOnlineListSuccess (private val viewModel: StarPushViewModel):
Function1<PlayletListBean, Unit>{
    override fun invoke(response: PlayletListBean) {
        viewModel.getStarPushTaskNewOnlineListResult.value =response
    }
}
