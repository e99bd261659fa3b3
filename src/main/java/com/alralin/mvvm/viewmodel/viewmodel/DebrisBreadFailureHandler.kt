/*
 * Failure callback that only hides loading; debrisBreakResult is not written and the message is
 * not shown.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BaseResp

internal class DebrisBreadFailureHandler(private val viewModel: MyViewModel?) : Function1<BaseResp<String>?, Unit> {
    override fun invoke(res: BaseResp<String>?) {
        viewModel?.hideLoading()
    }
}
