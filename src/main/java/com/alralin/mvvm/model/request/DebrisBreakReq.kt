/*
 * Pairs num with batchId; both are nullable Ints left null until set.
 */
package com.alralin.mvvm.model.request

data class DebrisBreakReq(
    var num: Int? = null,
    var batchId: Int? = null,
)
