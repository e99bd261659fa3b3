/*
 * Pairs an invite total with a list of log entries; both fields default to null.
 */
package com.alralin.mvvm.model.response

data class StarPushInviteInfoModel(
    var totalCount: Int? = null,
    var userData: MutableList<StarPushInviteLogModel>? = null
)
