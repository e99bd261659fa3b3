/*
 * Wraps dropNum, total and a nullable MyLuckCardListModel list, all defaulting to null.
 */
package com.alralin.mvvm.model.response

data class MyLuckCardListByIdModel(
    var dropNum: String? = null,
    var total: String? = null,
    var list: List<MyLuckCardListModel>?  = null
)
