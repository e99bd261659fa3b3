/*
 * Provides two suspend calls on NetService.apiService, one fetching course data and one submitting
 * a purchase, each returning its BaseResp unchanged with errors left to the caller.
 */
package com.alralin.mvvm.viewmodel.repository

import com.alralin.mvvm.model.request.BuyCourseReq
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.CourseModel
import com.alralin.mvvm.network.NetService

class TemporaryRepository {
    suspend fun getCourse(): BaseResp<CourseModel> {
        return NetService.apiService.getCourse()
    }

    suspend fun buyCourse(body: BuyCourseReq): BaseResp<Int> {
        return NetService.apiService.buyCourse(body)
    }
}
