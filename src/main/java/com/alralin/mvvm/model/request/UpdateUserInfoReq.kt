/*
 * Groups user profile fields into one mutable request object.
 */
package com.alralin.mvvm.model.request

/**
 * Every field defaults to null, so callers may set any subset.
 */
data class UpdateUserInfoReq (
    var avatarUrl: String? = null,
    var education: String? = null,
    var nickName: String? = null,
    var birthday: String? = null,
    var gender: Int? = null,
    var province: String? = null,
    var city: String? = null,
    var area: String? = null
)
