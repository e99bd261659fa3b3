/*
 * Holds nullable WithdrawLogItemModel rows plus three Int counts, all defaulting to null.
 */
package com.alralin.mvvm.model.response

data class WithdrawLogModel(
    var current: Int? = null,
    var rowCount: Int? = null,
    var total: Int? = null,
    var rows: ArrayList<WithdrawLogItemModel>? = null
)
