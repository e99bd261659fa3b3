/*
 * Holds the balance and three reward amounts as nullable strings, plus an invite count as a
 * nullable integer, all defaulting to null.
 */
package com.alralin.mvvm.model.response

data class InviteWithdrawInfoModel(
    var balance: String? = null,
    var todayReword: String? = null,
    var freezeReword: String? = null,
    var totalReword: String? = null,
    var totalInviteCount: Int? = null
)
