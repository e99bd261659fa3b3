/*
 * Builds pre-sale tracking requests and passes them to the home view model. Requests are dropped
 * when the user is logged out or the view model is null.
 */
package com.alralin.utils

import com.alralin.mvvm.model.request.EventTrackingAddReq
import com.alralin.mvvm.viewmodel.viewmodel.HomeViewModel
import com.calrolix.lib_core.storage.UserInfoUtil

/** Tracking events of the pre-sale pages, sent for logged-in users (type 1: pre-sale). */
object PublicEventUtils {

    fun eventSubscribeItem(viewModel: HomeViewModel?, batchId: Int) {
        eventAdd(viewModel, EventTrackingAddReq(1, "点击预售短剧", batchId.toString()))
    }

    fun eventBuyInAdvance(viewModel: HomeViewModel?, batchId: Int?) {
        // A missing batch id is sent as "-1".
        eventAdd(viewModel, EventTrackingAddReq(1, "点击立即抢购", (batchId ?: -1).toString()))
    }

    private fun eventAdd(viewModel: HomeViewModel?, req: EventTrackingAddReq) {
        // Login is checked at send time, so events raised while logged out are dropped, not
        // queued.
        if (UserInfoUtil.isLogin()) {
            viewModel?.eventTrackingAdd(req)
        }
    }
}
