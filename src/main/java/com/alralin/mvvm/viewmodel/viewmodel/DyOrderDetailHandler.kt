/*
 * Callback that stores a list of order detail models, or null, as the view model's DyOrderDetail
 * result, without filtering.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.StarPushDyOrderDetailModel

internal class DyOrderDetailHandler(private val viewModel: StarPushViewModel) : (List<StarPushDyOrderDetailModel>?) -> Unit {
    override fun invoke(data: List<StarPushDyOrderDetailModel>?) {
        viewModel.getStarPushDyOrderDetailResult.value = data
    }
}
