package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.UserInfoBean

/**
 * SDK login error callback that ignores the response.
 */
internal object SdkLoginIgnoreHandler : (BaseResp<UserInfoBean>?) -> Unit {
    /**
     * Does nothing with the response: no state change, no loading reset, no message.
     */
    override fun invoke(resp: BaseResp<UserInfoBean>?) = Unit
}
