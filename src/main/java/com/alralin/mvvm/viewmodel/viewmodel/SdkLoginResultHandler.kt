package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.UserInfoBean

/**
 * Writes an SDK login result into the ViewModel result stream.
 */
internal class SdkLoginResultHandler(
    private val viewModel: PlayletViewModel
) : (UserInfoBean?) -> Unit {
    override fun invoke(bean: UserInfoBean?) {
        // A null bean is stored too, so observers must treat null as no user.
        viewModel.thirdLoginResult.value = bean
    }
}
