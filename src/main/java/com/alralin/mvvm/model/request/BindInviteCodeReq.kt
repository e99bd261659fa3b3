/*
 * Wraps a single nullable invitationCode, which stays null unless set.
 */
package com.alralin.mvvm.model.request

data class BindInviteCodeReq(
    var invitationCode: String? = null,
)
