/*
 * Carries a real name and a card identifier as one request.
 */
package com.alralin.mvvm.model.request

/**
 * Both fields default to null.
 */
data class UserSigningReq(
    var realName: String? = null,
    var cardId: String? = null
)
