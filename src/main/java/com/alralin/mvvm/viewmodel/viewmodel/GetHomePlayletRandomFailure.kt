/*
 * Failure callback that publishes the failed response's data list to getHomePlayletRandomResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.PlayletInfoModel

internal class GetHomePlayletRandomFailure(private val viewModel: PlayletViewModel) :
    (BaseResp<List<PlayletInfoModel>>?) -> Unit {
    override fun invoke(resp: BaseResp<List<PlayletInfoModel>>?) {
        // When resp is null, null is published, unlike the setter, which always publishes a list.
        viewModel.getHomePlayletRandomResult.value = resp?.data
    }
}
