/*
 * Writes the response message into userSigningResult, the field UserSigningSuccessCallback also
 * sets.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BaseResp

class UserSigningMessageCallback(private val viewModel: WithdrawViewModel) : (BaseResp<String>?) -> Unit {
    override fun invoke(data: BaseResp<String>?) {
        // A null response stores null rather than leaving the old value.
        viewModel.userSigningResult.value = data?.msg
    }
}
