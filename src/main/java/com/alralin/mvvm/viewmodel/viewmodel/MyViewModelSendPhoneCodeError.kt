/*
 * On a failed phone code send, only hides loading: no message is shown and getSendPhoneCodeResult
 * is not written.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BaseResp

internal class MyViewModelSendPhoneCodeError(private val viewModel: MyViewModel) : Function1<BaseResp<String>?, Unit> {
    override fun invoke(it: BaseResp<String>?) {
        viewModel.hideLoading()
    }
}
