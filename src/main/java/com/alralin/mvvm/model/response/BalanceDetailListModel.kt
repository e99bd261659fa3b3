/*
 * Holds one page of BalanceDetailModel entries plus current, rowCount and total counters, all
 * nullable.
 */
package com.alralin.mvvm.model.response

data class BalanceDetailListModel(
    var current : Int? = null
    ,var rowCount : Int? = null
    ,var total : Int? = null
    ,var list : MutableList<BalanceDetailModel>? = null
)
