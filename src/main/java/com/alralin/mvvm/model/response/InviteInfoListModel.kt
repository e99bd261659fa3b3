/*
 * Wraps a list of MyInviteLogModel entries with a total count; both default to null.
 */
package com.alralin.mvvm.model.response

data class InviteInfoListModel(
    var total: Int? = null,
    var list: List<MyInviteLogModel>? = null
)
