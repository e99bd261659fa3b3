/*
 * Success callback that passes the list of task mini programs, including an empty list, unchanged
 * into the view model's getStarPushMiniProgramListResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.StarPushTheatreModel

/**
 * 星推任务小程序列表
 */
internal class StarPushMiniProgramListSuccess constructor(private val viewModel: StarPushViewModel) :
    Function1<List<StarPushTheatreModel>, Unit> {
    override fun invoke(response: List<StarPushTheatreModel>) {
        viewModel.getStarPushMiniProgramListResult.value = response
    }
}
