package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.StarPushCourseModel

/**
 * Success callback that passes the whole list of StarPushCourseModel, including an empty one, into
 * the view model's getStarCourseListResult.
 */
internal class StarCourseListSuccess constructor(private val viewModel: StarPushViewModel) :
    Function1<List<StarPushCourseModel>, Unit> {
    override fun invoke(response: List<StarPushCourseModel>) {
        viewModel.getStarCourseListResult.value = response
    }

}
