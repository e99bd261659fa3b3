/*
 * Request body holding a single nullable user id string, null by default.
 */
package com.alralin.mvvm.model.request

data class GetUserInfoByIdReq(//用户id
    var userId: String? = null
)
