/*
 * Wraps a single nickname, which is null when built without arguments.
 */
package com.alralin.mvvm.model.request

data class UpdateNicknameReq(
    var nickName: String? = null
)
