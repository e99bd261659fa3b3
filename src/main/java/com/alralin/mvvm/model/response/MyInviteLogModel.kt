/*
 * Holds one invite log entry; every property is nullable and defaults to null.
 */
package com.alralin.mvvm.model.response

data class MyInviteLogModel(
    var avatarUrl: String? = null,
    var createTime: String? = null,
    var nickName: String? = null,
    var phone: String? = null,
    var qmRank: Int? = null,
    var userId: String? = null
)
