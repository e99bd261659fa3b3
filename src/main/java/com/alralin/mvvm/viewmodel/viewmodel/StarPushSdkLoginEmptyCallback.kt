/*
 * A stateless singleton usable wherever a nullable login-response callback is required but no
 * reaction is wanted.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.UserInfoBean

/**
 * Ignores the response passed to it.
 * */
internal object StarPushSdkLoginEmptyCallback : (BaseResp<UserInfoBean>?) -> Unit {
    override fun invoke(resp: BaseResp<UserInfoBean>?) {
    }
}
