/*
 * Holds a paged withdraw log; each row groups child entries by date.
 */
package com.alralin.mvvm.model.response

import java.util.ArrayList

data class StarWithdrawLogModel(
    var current: Int? = null,
    var rowCount: Int? = null,
    var total: Int? = null,
    var rows: ArrayList<StarWithdrawLogItemModel>? = null,
)
