/*
 * Holds a code, a password and its confirmation; this class does not check that the two passwords
 * match.
 */
package com.alralin.mvvm.model.request

data class UpdatePasswordReq(
    var code: String? = null,
    var password: String? = null,
    var confirmPassword: String? = null
)
