/*
 * Loads course data and buys courses through a lazily created repository inside launchOnUI blocks,
 * publishing each outcome to live data for observers.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import androidx.lifecycle.MutableLiveData

import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.alralin.mvvm.model.request.BuyCourseReq
import com.alralin.mvvm.model.response.CourseModel
import com.alralin.mvvm.viewmodel.repository.TemporaryRepository

class TemporaryViewModel : BaseViewModel() {
    private val repository by lazy { TemporaryRepository() }
    var getCourseResult:MutableLiveData<CourseModel> = MutableLiveData()
    var getBuyCourseResult:MutableLiveData<Int> = MutableLiveData()


    fun getCourse() {
        launchOnUI {
            repository.getCourse().fetchData {
                getCourseResult.value = it
            }
        }
    }
    fun buyCourse(req:BuyCourseReq) {
        launchOnUI {
            repository.buyCourse(req).fetchData ({
                // Success publishes the fixed value 200 rather than a code from the response.
                getBuyCourseResult.value = 200
            },{
                // Failure publishes the response's code, or null when no response object arrives.
                getBuyCourseResult.value = it?.code
            })
        }
    }
}
