/*
 * Holds one nullable batch id, left null unless the caller sets it.
 */
package com.alralin.mvvm.model.request

data class IncomeDetailListReq(
    var batchId: Int? = null
)
